package changeui

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.prefs.PreferencesManager
import app.ui.adlayout.findNavController
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.changeUI.ChangeUIFragment
import kotlin.math.abs

/** Shrinks the pages beside the current one. */
class PageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.scaleY = 0.85f + (1 - abs(position).coerceAtMost(1f)) * 0.15f
    }
}

/** Keeps the palette's selection on the page shown. */
class ThemePageChangeCallback(private val fragment: ChangeUIFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        fragment.paletteAdapter.selectedIndex = position
        fragment.paletteAdapter.notifyDataSetChanged()
    }
}

/** Apply: stores the selected background as "APP_THEME" and recreates the activity, which sets that theme. */
class TitleClickListener(private val fragment: ChangeUIFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val activity = fragment.activity ?: return
        PreferencesManager(activity).setAppTheme(fragment.paletteAdapter.selectedIndex)
        activity.recreate()
    }
}

/** Close: back to the screen that opened change UI. */
class CloseClickListener(private val fragment: ChangeUIFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.findNavController()?.popBackStack()
    }
}

/** System back on the change-UI screen: back to the screen that opened it. */
class ChangeUiBackPressedCallback(
    private val fragment: ChangeUIFragment,
    private val activity: FragmentActivity,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val navController = fragment.findNavController()
        if (navController?.currentDestination?.id == R.id.changeUIFragment) navController.popBackStack()
    }
}
