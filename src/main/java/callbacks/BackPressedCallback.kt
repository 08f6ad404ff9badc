package callbacks

import androidx.activity.OnBackPressedCallback

/** Swallows the back press while the splash shows. */
class BackPressedCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}
