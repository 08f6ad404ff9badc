/*
 * Drives the search screen end to end under Robolectric, with SearchFavSupport starting and
 * stopping the shared environment around every test. Each test opens home and then search, passing
 * the full catalogue count so the helper can wait until every row is bound. Queries are typed
 * straight into the field. Filtering and navigation finish on the main looper, so each expectation
 * is first polled with idleUntil and then asserted, which turns a timeout into a plain assertion
 * failure. SearchFavSupport.pause() is called before each navigation away from search.
 */
package searchfav

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.config.AppConfig
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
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
import searchfav.SearchFavSupport.row
import searchfav.SearchFavSupport.shownTexts

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    @Before fun setUp() = SearchFavSupport.start()
    @After fun tearDown() = SearchFavSupport.stop()

    @Test
    fun homesSearchButtonOpensSearchListingEverySound() {
        val activity = openHome()
        val all = AppConfig.animalsState.value.size
        openSearch(activity, all)
        assertEquals(R.id.searchFragment, nav(activity).currentDestination?.id)
        // The shown names must equal the catalogue size, so search opens with no filter applied.
        assertEquals(all, shownTexts(activity.window.decorView, R.id.sound_item_name).size)
        // back (after the interstitial the code asks for) returns home
        SearchFavSupport.pause()
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { nav(activity).currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, nav(activity).currentDestination?.id)
    }

    @Test
    fun typingLeavesTheMatchingNamesAndNoMatchShowsTheEmptyState() {
        val activity = openHome()
        openSearch(activity, AppConfig.animalsState.value.size)
        val field = activity.findViewById<EditText>(R.id.search_field)
        val root = activity.window.decorView

        field.setText("TT")
        // Matching ignores case, since "T" also matches "Cat" below; the expected result for "TT"
        // is the single row "Kitten".
        idleUntil { shownTexts(root, R.id.sound_item_name) == listOf("Kitten") }
        assertEquals(listOf("Kitten"), shownTexts(root, R.id.sound_item_name))
        field.setText("T")
        idleUntil { shownTexts(root, R.id.sound_item_name).size == 3 }
        // Sorted so that only the set of matches is checked, not the order the rows appear in.
        assertEquals(listOf("Cat", "Kitten", "Parrot"), shownTexts(root, R.id.sound_item_name).sorted())
        // the matched part of each name is coloured, whatever the query's case
        val title = activity.findViewById<TextView>(R.id.sound_item_name).text as Spanned
        val span = title.getSpans(0, title.length, ForegroundColorSpan::class.java).single()
        // The expected span is found in the lowercased title: if the first row is "Cat", the first
        // t is at index 2 and the span must be 2 to 3. Because single() demands exactly one span,
        // only one occurrence is coloured even in "Kitten", whose t's are at 2 and 3.
        val at = title.toString().lowercase().indexOf("t")
        assertEquals(at to at + 1, title.getSpanStart(span) to title.getSpanEnd(span))
        assertTrue(activity.findViewById<View>(R.id.search_empty_text).visibility != View.VISIBLE)

        field.setText("zebra")
        idleUntil { shownTexts(root, R.id.sound_item_name).isEmpty() }
        assertTrue(shownTexts(root, R.id.sound_item_name).isEmpty())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_empty_text).visibility)

        // a found row opens the pager on that sound, at its place in the whole catalogue
        field.setText("TT")
        idleUntil { shownTexts(root, R.id.sound_item_name) == listOf("Kitten") }
        SearchFavSupport.pause()
        // The row's "more" button is the control that opens the pager here.
        row(activity.findViewById(R.id.search_list), R.id.sound_item_name, "Kitten").findViewById<View>(R.id.sound_item_more).performClick()
        idleUntil { nav(activity).currentDestination?.id == R.id.categoryFragment && pagerCard(activity) == "Kitten" }
        val args = nav(activity).currentBackStackEntry!!.arguments!!
        assertEquals("All", args.getString("type"))
        // The position argument is Kitten's index in the whole catalogue, not its index 0 in the
        // filtered list.
        assertEquals(AppConfig.animalsState.value.indexOfFirst { it.name == "Kitten" }, args.getInt("position"))
        assertEquals("Kitten", pagerCard(activity))
    }
}
