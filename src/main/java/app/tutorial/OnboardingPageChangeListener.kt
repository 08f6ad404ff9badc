/*
 * Page listener for the two-page onboarding pager that swaps the fragment's header images,
 * call-to-action text and Next/Previous buttons to match the page. The work is done in
 * onPageScrolled, which fires repeatedly during a drag, so the header follows the page index the
 * scroll reports. The selection and scroll-state callbacks are empty.
 */
package app.tutorial

import androidx.viewpager.widget.ViewPager
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.tutorialScreen.TutorialFragment

class OnboardingPageChangeListener(private val fragment: TutorialFragment) :
    ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {

    }
    override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
    ) {
        // While a page is dragged, position is the left-hand page. Dragging from 0 toward 1
        // therefore keeps page-0 content until the scroll settles on page 1, and any other
        // position changes nothing.
        when (position) {
            0 -> {
                // Pages 0 and 1 swap the same two drawables between iconImage and photoImage.
                fragment.binding.iconImage.setImageResource(R.drawable.photo_onboarding)
                fragment.binding.photoImage.setImageResource(R.drawable.intro_bg2)
                fragment.binding.ctaText.text =
                    fragment.context?.resources?.getString(R.string.tutorial_btn_text)
                fragment.binding.btnNext.makeVisible()
                fragment.binding.btnPrevious.makeGone()
            }

            1 -> {
                fragment.binding.photoImage.setImageResource(R.drawable.photo_onboarding)
                fragment.binding.iconImage.setImageResource(R.drawable.intro_bg2)
                fragment.binding.ctaText.text =
                    fragment.context?.resources?.getString(R.string.cta_text)
                fragment.binding.btnNext.makeGone()
                fragment.binding.btnPrevious.makeVisible()
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
