package exitscreen

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen.ExitFragment

// The exit screen's actions: its close button and back press stay in the app (back to the
// previous screen), its headline rates the app in the store, its exit button leaves the app.

/** Stay: back to the screen the exit screen was opened from. */
private fun stay(fragment: ExitFragment) {
    fragment.logAnalyticsEvent("exit_screen_stay")
    fragment.findNavController()?.popBackStack()
}

/** Close button (menuButton). */
class ButtonClickListener(private val fragment: ExitFragment) : View.OnClickListener {
    override fun onClick(v: View) = stay(fragment)
}

/** Headline ("Rate us"): the app's page in the store. */
class TextClickListener(private val fragment: ExitFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = fragment.context ?: return
        fragment.logAnalyticsEvent("exit_screen_rate_us")
        val packageName = context.packageName
        try {
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            fragment.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
            )
        }
    }
}

/** Exit button (kind 0): leaves the app through ExitFragment.exitApp. */
class ViewClickListener(private val fragment: ExitFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            fragment.logAnalyticsEvent("exit_screen_exit")
            ExitFragment.exitApp(fragment)
        }
    }
}

/** The exit button's first listener (kind 0), the same exit; onViewCreated replaces it with ViewClickListener. */
class DividerClickListener(private val fragment: ExitFragment, private val kind: Int) : () -> Unit {
    override fun invoke() = ViewClickListener(fragment, kind).invoke()
}

/** Back press on the exit screen: stay. */
class ExitBackPressedCallback(private val fragment: ExitFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() = stay(fragment)
}

/** Events of the exit banner (ExitBannerListener): the banner header hides unless a banner came. */
class BannerErrorCallback(private val fragment: ExitFragment) : (String) -> Unit {
    override fun invoke(event: String) {
        if (event == "inner banner loaded" || event == "inner banner impression") return
        if (fragment.view != null) fragment.binding.header.root.makeGone()
    }
}
