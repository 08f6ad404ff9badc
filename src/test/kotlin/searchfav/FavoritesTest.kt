/*
 * Tests favourites: marking a sound from search, the favourites screen with its category tabs and
 * pager pages, removing selected favourites, opening the category pager from a row, the shared
 * player's playing mark, and the empty favourite categories. Each test starts from
 * SearchFavSupport.openHome as a returning buyer. It seeds favourites through AnimalViewModel or
 * the heart button, then reads rows from the fragment that the ViewPager2 shows for the current
 * tab. pause comes before each click so the 600 ms debounce lets it through, and idleUntil runs
 * the main looper until a condition holds. Tests that play a sound release
 * RussiaTimeZoneChecker.sharedPlayer and set it to null afterwards.
 */
package searchfav

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.billing2.RussiaTimeZoneChecker
import app.config.AppConfig
import app.favorite.FavoriteAdapter
import com.google.android.exoplayer2.Player
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import com.google.android.material.tabs.TabLayout
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.parent.ui.FavoriteParentFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import searchfav.SearchFavSupport.idleUntil
import searchfav.SearchFavSupport.nav
import searchfav.SearchFavSupport.openHome
import searchfav.SearchFavSupport.openSearch
import searchfav.SearchFavSupport.pagerCard
import searchfav.SearchFavSupport.pause
import searchfav.SearchFavSupport.row

/**
 * setUp starts the server and resets the debounce clock; tearDown clears the purchase flag that
 * openHome sets.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    @Before fun setUp() = SearchFavSupport.start()
    @After fun tearDown() = SearchFavSupport.stop()

    /**
     * Takes the first emission of the favourites flow as the stored list.
     */
    private fun favourites(activity: MainActivity) =
        runBlocking { ViewModelProvider(activity)[AnimalViewModel::class.java].favRepository.getFavorites().first() }

    /** The favourites screen, as the code's favoriteScreen id opens it, once its category tabs are there. */
    private fun openFavourites(activity: MainActivity): FavoriteParentFragment {
        nav(activity).navigate(R.id.favoriteScreen)
        // Four tabs, All plus three categories, show that the categories have loaded; instance is
        // expected to be non-null once they have.
        idleUntil { activity.findViewById<TabLayout>(R.id.tabLayout)?.tabCount == 4 }
        return FavoriteParentFragment.instance!!
    }

    /** Home, then the favourites screen once it lists the sounds [names], stored as favourites. */
    private fun openFavouritesOf(vararg names: String): Pair<MainActivity, FavoriteParentFragment> {
        val activity = openHome()
        val viewModel = ViewModelProvider(activity)[AnimalViewModel::class.java]
        // Adds the catalogue sounds whose names match inside runBlocking, so the adds are issued
        // before the screen opens.
        runBlocking { AppConfig.animalsState.value.filter { it.name in names }.forEach { viewModel.addFavorite(it) } }
        val screen = openFavourites(activity)
        // Waits until the All page lists one row for each name.
        idleUntil { rowNames(screen).size == names.size }
        return activity to screen
    }

    /** The page on screen of the favourites screen: its list, or null when it shows its empty state. */
    private fun page(screen: FavoriteParentFragment): View? {
        val pager = screen.requireView().findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.viewPager)
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which
        // for a default adapter is the position; for example "f0" is the All page.
        return screen.childFragmentManager.findFragmentByTag("f${pager.currentItem}")?.view
    }

    private fun rowNames(screen: FavoriteParentFragment): List<String> {
        val list = page(screen)?.findViewById<RecyclerView>(R.id.fav_page_list) ?: return emptyList()
        // A hidden list counts as no rows, so a page in its empty state reads as empty.
        if (!list.isShown) return emptyList()
        // Reads only the attached children, which is enough for the few rows these tests store.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.textView).text.toString() }
    }

    private fun selectTab(activity: MainActivity, index: Int) {
        // Waits out the debounce first, so that a click-guarded tab listener is not skipped.
        pause()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.select()
    }

    @Test
    fun aHeartTapStoresTheFavouriteAndFavouritesListItUnderItsCategory() {
        val activity = openHome()
        openSearch(activity, AppConfig.animalsState.value.size)
        pause()
        // Finds the Cat row among the shown search rows and taps its heart.
        row(activity.findViewById(R.id.search_list), R.id.sound_item_name, "Cat")
            .findViewById<View>(R.id.sound_item_check).performClick()
        idleUntil { favourites(activity).isNotEmpty() }
        assertEquals(listOf("Cat"), favourites(activity).map { it.name })

        val screen = openFavourites(activity)
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        // Tabs carry their category names as tags, in this order.
        assertEquals(listOf("All", "Dog", "Cat", "Bird"), (0 until 4).map { tabs.getTabAt(it)!!.tag })
        idleUntil { rowNames(screen) == listOf("Cat") }
        assertEquals(listOf("Cat"), rowNames(screen))
        // The Cat page lists Cat as well as the All page does.
        selectTab(activity, 2)   // Cat
        idleUntil { rowNames(screen) == listOf("Cat") }
        assertEquals(listOf("Cat"), rowNames(screen))
        // its play button streams the sound from the server
        pause()
        // The Cat page's only row is Cat, so this cover starts its sound.
        page(screen)!!.findViewById<View>(R.id.coverImage).performClick()
        val cat = AppConfig.animalsState.value.first { it.name == "Cat" }
        val player = RussiaTimeZoneChecker.sharedPlayer!!
        // The player's item URI should equal mediaUrl applied to the catalogue's soundUrl for Cat.
        assertEquals(RetrofitClient.mediaUrl(cat.soundUrl), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        player.release()
        // Clearing the shared player lets the next test that plays a sound start with a fresh one.
        RussiaTimeZoneChecker.sharedPlayer = null
        selectTab(activity, 1)   // Dog: its empty state
        val empty = { page(screen)?.findViewById<TextView>(R.id.fav_page_subtitle) }
        idleUntil { empty()?.isShown == true }
        // The empty text names the category, for example "No favourites in Dog".
        assertEquals("No favourites in Dog", empty()!!.text.toString())
        assertTrue(rowNames(screen).isEmpty())
        // the wallpaper tab's "All" page shows the favourite's wallpaper
        pause()
        // After switching to the wallpaper tab, the All page shows a grid with one item, the Cat
        // favourite's wallpaper.
        activity.findViewById<View>(R.id.wallpaperTab).performClick()
        selectTab(activity, 0)
        val grid = { page(screen)?.findViewById<RecyclerView>(R.id.recycler_view) }
        idleUntil { grid()?.childCount == 1 }
        assertEquals(1, grid()!!.childCount)
    }

    @Test
    fun removingTheSelectedFavouritesDeletesTheirRows() {
        val (activity, screen) = openFavouritesOf("Dog", "Parrot")
        assertEquals(listOf("Dog", "Parrot"), rowNames(screen).sorted())

        pause()
        // The select button turns on selection with every row selected and shows shuffleCard,
        // which then acts as remove.
        activity.findViewById<View>(R.id.selectButton).performClick()   // selection mode, all selected
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.shuffleCard).visibility)
        pause()
        activity.findViewById<View>(R.id.shuffleCard).performClick()    // remove the selected
        idleUntil { rowNames(screen).isEmpty() && favourites(activity).isEmpty() }
        assertTrue(favourites(activity).isEmpty())
        assertTrue(rowNames(screen).isEmpty())
        // With no favourites left, the All page shows the general message in its view_pager text
        // view.
        assertEquals("No favourites yet. The sounds you add show here.",
            page(screen)!!.findViewById<TextView>(R.id.view_pager).text.toString())
        // shuffleCard is hidden again once nothing is left to remove.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.shuffleCard).visibility)
    }

    @Test
    fun aFavouriteRowOpensThePagerOnThatSound() {
        val (activity, screen) = openFavouritesOf("Dog", "Parrot")
        // Takes the second row, so that the pager position it opens can be checked as 1.
        val name = rowNames(screen)[1]
        pause()
        row(page(screen)!!.findViewById(R.id.fav_page_list), R.id.textView, name).performClick()

        idleUntil { nav(activity).currentDestination?.id == R.id.categoryFragment }
        val args = nav(activity).currentBackStackEntry!!.arguments!!
        assertEquals("Favorite", args.getString("type"))
        // The pager opens on the Favorite list at the index of the tapped row.
        assertEquals(1, args.getInt("position"))
        // pagerCard reads the first visible card, which is the one the pager settles on.
        idleUntil { pagerCard(activity) == name }
        assertEquals(name, pagerCard(activity))
        // back returns to the favourites
        pause()
        activity.onBackPressedDispatcher.onBackPressed()
        // Back leaves the category pager and returns to the favourites screen.
        idleUntil { nav(activity).currentDestination?.id == R.id.favoriteFragment }
        assertEquals(R.id.favoriteFragment, nav(activity).currentDestination?.id)
    }

    @Test
    fun aCategoryPagePlayingAfterTheAllPageMarksItsOwnRowPlaying() {
        val (activity, screen) = openFavouritesOf("Dog", "Cat")
        pause()
        // Plays Dog on the All page first, so the Cat page starts playing while another page has
        // already played.
        row(page(screen)!!.findViewById(R.id.fav_page_list), R.id.textView, "Dog").findViewById<View>(R.id.coverImage).performClick()
        selectTab(activity, 2)   // Cat
        idleUntil { rowNames(screen) == listOf("Cat") }
        pause()
        val list = page(screen)!!.findViewById<RecyclerView>(R.id.fav_page_list)
        list.getChildAt(0).findViewById<View>(R.id.coverImage).performClick()
        // the row's adapter hears the player first, so at READY the Cat row is already marked playing
        val player = RussiaTimeZoneChecker.sharedPlayer!!
        var markedAtReady = false
        // The listener records items[0].isPlaying when READY arrives; items[0] is Cat, the only
        // row on this page.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) markedAtReady = (list.adapter as FavoriteAdapter).items[0].isPlaying
            }
        })
        // Waiting for the end makes sure READY has already passed before the flag is checked.
        idleUntil { player.playbackState == Player.STATE_ENDED }
        assertTrue(markedAtReady)
        player.release()
        RussiaTimeZoneChecker.sharedPlayer = null
    }

    @Test
    fun favouriteCategoriesShowTheirEmptyTextWhichOpensTheFavourites() {
        val activity = openHome()
        // Opens favourite categories directly while no favourites are stored.
        nav(activity).navigate(R.id.favCategoriesFragment)
        pause()
        val empty = activity.findViewById<TextView>(R.id.emptyText)
        assertTrue(empty.isShown)
        // An empty adapter and the shown empty text go together.
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.itemList).adapter!!.itemCount)
        // The empty text opens the favourites screen.
        empty.performClick()
        idleUntil { nav(activity).currentDestination?.id == R.id.favoriteFragment }
        assertEquals(R.id.favoriteFragment, nav(activity).currentDestination?.id)
    }
}
