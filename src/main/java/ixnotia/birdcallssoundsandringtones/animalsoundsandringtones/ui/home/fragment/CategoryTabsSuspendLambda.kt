/*
 * Adds one tab per category after the first tab of the shared tab layout, after first moving the
 * pager to the view model's saved position.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema

class CategoryTabsSuspendLambda(
    private val homeFragment: HomeFragment,
    private val categories: List<AnimalRetrofitSchema.Category >
) {
    suspend fun run() {
        // This only runs while the layout holds just its first tab, so later emissions add no
        // duplicates; for example, three categories become tabs 1 to 3.
        if (HomeFragment.tabLayout.getTabCount() == 1) {
            homeFragment.pagerBinding?.viewPager?.setCurrentItem(homeFragment.viewModel.selectedPosition!!)
            for ((index, category) in categories.withIndex()) {
                HomeFragment.tabLayout.addTab(HomeFragment.tabLayout.newTab(), index + 1, false)
                HomeFragment.tabLayout.getTabAt(index + 1)?.text = category.name
            }
        }
    }
}
