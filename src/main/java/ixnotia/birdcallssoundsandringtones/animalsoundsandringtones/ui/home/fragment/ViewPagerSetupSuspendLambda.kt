/*
 * Sets up the home screen for one emitted sounds list. An empty list hides the sheet, tabs, header
 * and content and shows the empty view. Otherwise it shows the ad sheet, installs a new tabs
 * adapter whose page count comes from the categories state, and registers page-change handling. A
 * weak reference in the companion lets each run unregister the previous run's callback.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import adapter.HomeTabsAdapter
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import androidx.viewpager2.widget.ViewPager2
import java.lang.ref.WeakReference
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import app.config.AppConfig
import app.billing2.RussiaTimeZoneChecker

class ViewPagerSetupSuspendLambda(
    private val sounds: List<SoundsModel>,
    private val homeFragment: HomeFragment
) {
    suspend fun run() {
        if (sounds.isEmpty()) {
            homeFragment.binding!!.sheetStub.makeGone()
            homeFragment.binding!!.tabs.makeGone()
            homeFragment.binding!!.pageHeader.root.makeGone()
            homeFragment.binding!!.contentLayout.makeGone()
            homeFragment.binding!!.emptyStub.makeVisible()
        } else {
            // The layout must be set before inflating. A ViewStub leaves its parent once inflated,
            // so a null parent means an earlier run already inflated it, and only its visibility
            // is changed.
            homeFragment.binding!!.sheetStub.layoutResource = R.layout.my_sheet_ad
            if (homeFragment.binding!!.sheetStub.parent != null) {
                homeFragment.binding!!.sheetStub.inflate()
            } else {
                homeFragment.binding!!.sheetStub.makeVisible()
            }
            homeFragment.binding!!.sheetStub.makeVisible()
            homeFragment.binding!!.tabs.makeVisible()
            homeFragment.binding!!.footerInclude.root.makeGone()
            homeFragment.tabsAdapter = HomeTabsAdapter(
                homeFragment.childFragmentManager,
                homeFragment.lifecycle
            ).apply {
                // one page for all sounds plus one per category
                pageCount = AppConfig.categoriesState.value.size + 1
            }
            homeFragment.pagerBinding?.viewPager?.adapter = homeFragment.tabsAdapter
            // -1 is ViewPager2's default limit, which leaves keeping offscreen pages to
            // RecyclerView caching.
            homeFragment.pagerBinding?.viewPager?.setOffscreenPageLimit(-1)
            homeFragment.binding!!.emptyStub.makeGone()

            // Each call replaces the callback that the previous animalsState emission
            // registered.
            val viewPager = homeFragment.pagerBinding?.viewPager
            pageCallback?.get()?.let { viewPager?.unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    // Any scroll movement stops, releases and clears the shared player, so audio
                    // doesn't carry across pages.
                    homeFragment.viewModel.isScrolling.value = true
                    RussiaTimeZoneChecker.sharedPlayer?.stop()
                    RussiaTimeZoneChecker.sharedPlayer?.release()
                    RussiaTimeZoneChecker.sharedPlayer = null
                    if (HomeFragment.registry.isNotEmpty()) {
                        val fragment = HomeFragment.registry[position]
                    }
                }

                override fun onPageSelected(position: Int) {
                    homeFragment.viewModel.selectedPosition = position
                    // Keeps the tab strip in step with the pager and rebinds the selected page.
                    // CategoryTabsSuspendLambda later restores this saved position.
                    homeFragment.binding!!.tabs.selectTab(homeFragment.binding!!.tabs.getTabAt(position), true)
                    homeFragment.tabsAdapter?.notifyItemChanged(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // isScrolling is cleared on every scroll-state change, including the change
                    // into dragging.
                    homeFragment.viewModel.isScrolling.value = false
                }
            }
            viewPager?.registerOnPageChangeCallback(callback)
            pageCallback = WeakReference(callback)
        }
    }

    private companion object {
        private var pageCallback: WeakReference<ViewPager2.OnPageChangeCallback>? = null
    }
}
