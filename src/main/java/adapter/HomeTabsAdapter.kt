package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment2

/** Pages of the home pager: page 0 lists all sounds, page i the sounds of the i-th category tab. */
class HomeTabsAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    var pageCount = 0

    override fun getItemCount(): Int = pageCount

    override fun createFragment(position: Int): Fragment {
        val page = HomeFragment2(position)
        HomeFragment.registry[position] = page
        return page
    }
}
