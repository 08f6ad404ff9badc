/*
 * Keeps the paywall's two arrow indicators and its title in step with the pager while it scrolls.
 * On every scroll callback both arrows are reset to unchecked, then the arrow for the current page
 * is checked and the title is set to that page's string. The selected and scroll-state callbacks
 * do nothing.
 */
package gopro.handlers

import android.view.View
import androidx.viewpager.widget.ViewPager
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.GoProFragment

class GoProPageChangeListener(
    private val fragment: GoProFragment
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

        // Resetting both arrows first leaves exactly one checked for pages 0 and 1; any other
        // position leaves both unchecked and the title unchanged.
        fragment.binding.run {
            arrowLeft.setImageResource(R.drawable.ic_unchecked)
            arrowRight.setImageResource(R.drawable.ic_unchecked)
        }

        when (position) {
            0 -> {
                fragment.binding.apply {
                    // In right-to-left layouts the arrows swap sides, so page 0 checks the right
                    // arrow instead of the left.
                    if (fragment.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        arrowRight.setImageResource(R.drawable.ic_checked)
                    } else {
                        arrowLeft.setImageResource(R.drawable.ic_checked)
                    }
                    titleText.text = fragment.resources.getString(R.string.remove_ads)
                }
            }

            1 -> {
                fragment.binding.apply {
                    if (fragment.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                        arrowLeft.setImageResource(R.drawable.ic_checked)
                    } else {
                        arrowRight.setImageResource(R.drawable.ic_checked)
                    }
                    titleText.text = fragment.resources.getString(R.string.ringtone_maker)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) = Unit
    override fun onPageSelected(position: Int) = Unit
}
