/*
 * Wires the detection history screen. The back callback leaves only while that screen is the
 * current destination. The page and tab listeners mirror each other, so swiping or tapping keeps
 * the pager and the tab strip on the same index.
 */
package detection

import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.widget.ViewPager2
import app.ui.adlayout.findNavController
import com.google.android.material.tabs.TabLayout
import databinding.FragmentAnimalDetectionHistoryBinding
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.petAI.animalDetection.fragments.AnimalDetectionHistoryFragment

/** Back on the detection history leaves it; presses away from that screen do nothing. */
class HistoryBackPressedCallback(private val fragment: AnimalDetectionHistoryFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // With no nav controller the press is still consumed, with no effect, because this
        // callback stays enabled.
        val navController = fragment.findNavController() ?: return
        if (navController.currentDestination?.id == R.id.detectionAnimal) navController.navigateUp()
    }
}

/** The page on show selects its tab. */
class HistoryPageChangeCallback(
    private val binding: FragmentAnimalDetectionHistoryBinding,
    fragment: AnimalDetectionHistoryFragment,
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // This fires HistoryTabListener.onTabSelected, which sets the pager to the position it
        // already shows. A tab that is already selected only reaches the empty onTabReselected.
        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(position))
    }
}

/** A tab chosen shows its page. */
class HistoryTabListener(private val binding: FragmentAnimalDetectionHistoryBinding) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        binding.viewPager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
