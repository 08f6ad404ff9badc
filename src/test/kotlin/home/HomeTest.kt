/*
 * Tests the home screen of a returning buyer under Robolectric, with StandInServer supplying the
 * catalogue. openHome writes the later-run flag and the purchase flag, then launches MainActivity
 * and waits until home shows four tabs and visible sound names. The tests then act on the first
 * sound row of the grid on screen: play, the set-as sheet, opening info, and touch hit-testing.
 * Walker helpers search the view tree for shown views, because the pager keeps several pages.
 * Waits advance virtual looper time and briefly sleep in real time, so Retrofit and IO work can
 * post results back to the main thread.
 */
package home

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.ImageView
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.billing2.PurchaseManager
import app.config.AppConfig
import app.billing2.RussiaTimeZoneChecker
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import com.google.android.material.tabs.TabLayout
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import androidx.lifecycle.ViewModelProvider
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.sounds.ui.SoundsAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File
import java.net.URL
import java.time.Duration

/** A returning user's start: splash → home, whose tabs and sound grids come from the catalogue. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {

    @Before
    fun setUp() {
        // The server is started afresh for each test before any activity asks for the catalogue.
        StandInServer.start()
        // the click debounce's last-click time is process-wide; each test's clock starts again near 0
        app.ui.adlayout.lastClickTime = 0
    }

    @After
    fun tearDown() {
        // Undoes the buyer flag that openHome sets, since it is shared across tests.
        PurchaseManager.hasPurchases = false
    }

    /** Idles the main looper (Retrofit callbacks, Main hops of the IO collectors) until [done]. */
    private fun idleUntil(done: () -> Boolean): Boolean {
        // Up to 600 rounds of 200 ms looper time, so up to 120 virtual seconds, plus 20 ms real
        // sleeps.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    private fun tabTexts(tabs: TabLayout) = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }

    /**
     * Depth-first walk collecting the text of every shown sound name view, on any page or row.
     */
    private fun shownSoundNames(root: View): List<String> {
        val names = ArrayList<String>()
        fun walk(v: View) {
            if (v.id == R.id.sound_item_name && v.isShown) names.add((v as TextView).text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return names
    }

    /**
     * Depth-first and returns the first shown match in tree order, or null if there is none.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v) && v.isShown) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun findPager(root: View) = find(root, ViewPager2::class.java)

    /** The sound grid of the page on screen. */
    private fun findGrid(root: View): RecyclerView? {
        // Only grids backed by SoundsAdapter and shown count; the first in tree order is taken.
        val found = ArrayList<RecyclerView>()
        fun walk(v: View) {
            if (v is RecyclerView && v.adapter is SoundsAdapter && v.isShown) found.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found.firstOrNull()
    }

    /** Sounds listed by the grid of the page on screen. */
    private fun listedSounds(activity: MainActivity): List<String> =
        (findGrid(activity.window.decorView)?.adapter as? SoundsAdapter)?.differ?.currentList
            ?.filterIsInstance<SoundsModel>()?.map { it.name } ?: emptyList()

    private fun openHome(): MainActivity {
        // A later run: the flag is committed before launch so the splash skips onboarding.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        // A buyer is offered no premium screen: the splash goes straight to home.
        PurchaseManager.hasPurchases = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.nav_gameplay)

        // The result is not checked here; the assertion below reports a miss with the destination
        // ids.
        idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)

        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // Four tabs are All plus the three catalogue categories, and visible names show a page has
        // bound its sounds.
        idleUntil { tabs.tabCount == 4 && shownSoundNames(activity.window.decorView).isNotEmpty() }
        return activity
    }

    @Test
    fun laterRunOpensHomeWithCataloguesCategoriesAndSounds() {
        val activity = openHome()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertEquals(listOf("All", "Dog", "Cat", "Bird"), tabTexts(tabs))
        // the All page lists every sound the server gave and shows them
        assertEquals(0, findPager(activity.window.decorView)!!.currentItem)
        val all = AppConfig.animalsState.value.map { it.name }
        assertTrue(all.containsAll(listOf("Dog", "Puppy", "Cat", "Kitten", "Parrot")))
        assertEquals(all, listedSounds(activity))
        assertTrue(shownSoundNames(activity.window.decorView).isNotEmpty())
    }

    @Test
    fun aCategoryTabShowsOnlyThatCategorysSounds() {
        val activity = openHome()
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // 700 ms of looper time clears the 600 ms click debounce counted from the last click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // click debounce window
        // Index 2 is Cat in the tab order asserted by the first test.
        tabs.getTabAt(2)!!.select()   // "Cat"
        idleUntil { findPager(activity.window.decorView)!!.currentItem == 2 && listedSounds(activity).isNotEmpty() }
        assertEquals(2, findPager(activity.window.decorView)!!.currentItem)
        // Sorted, because only which sounds the page holds is checked, not their order.
        assertEquals(listOf("Cat", "Kitten"), listedSounds(activity).sorted())
    }

    @Test
    fun playStreamsTheSoundFromTheServerOnce() {
        val activity = openHome()
        val grid = findGrid(activity.window.decorView)!!
        // The first child that is a sound row, skipping other holder types.
        val holder = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
            .first { it is SoundsAdapter.SoundViewHolder }
        // bindingAdapterPosition maps the row back to its item in the adapter's list.
        val sound = (grid.adapter as SoundsAdapter).differ.currentList[holder.bindingAdapterPosition] as SoundsModel
        holder.itemView.findViewById<View>(R.id.sound_item_play).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        val player = RussiaTimeZoneChecker.sharedPlayer!!
        // The player must be given the media URL built from the sound's path.
        assertEquals(RetrofitClient.mediaUrl(sound.soundUrl), player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // One timeline window shows the item was queued once, not added again on top of an earlier
        // one.
        assertEquals("the sound is queued once", 1, player.currentTimeline.windowCount)
        player.release()
        // The shared player lives across tests, so it is released and dropped here.
        RussiaTimeZoneChecker.sharedPlayer = null
    }

    @Test
    fun backOnHomeOpensTheExitScreen() {
        val activity = openHome()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // back debounce window
        activity.onBackPressedDispatcher.onBackPressed()
        val nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        idleUntil { nav.currentDestination?.id == R.id.exitFragment }
        assertEquals(R.id.exitFragment, nav.currentDestination?.id)
    }

    @Test
    fun setAsSheetOfASoundAddsItToFavourites() {
        val activity = openHome()
        val grid = findGrid(activity.window.decorView)!!
        val holder = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
            .first { it is SoundsAdapter.SoundViewHolder }
        val sound = (grid.adapter as SoundsAdapter).differ.currentList[holder.bindingAdapterPosition] as SoundsModel
        holder.itemView.findViewById<View>(R.id.sound_item_more).performClick()
        // The sheet is fetched by its fragment tag after the looper lets the transaction run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // sheet shown; click debounce window
        val sheet = activity.supportFragmentManager.findFragmentByTag("mainBottomSheetDialogFragment") as MainBottomSheetDialog
        assertEquals(sound, sheet.sound)

        sheet.binding.statusText.performClick()   // "Add to favourites"
        // The activity-scoped view model is read to check the database, not the toast alone.
        val viewModel = ViewModelProvider(activity)[AnimalViewModel::class.java]
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Animal Added to Favorite", ShadowToast.getTextOfLatestToast())
        // isFavorite suspends, so it runs under runBlocking.
        assertTrue(runBlocking { viewModel.favRepository.isFavorite(sound.name) })
    }

    @Test
    fun cardBodyOpensTheSoundsInfoScreenAndBackReturnsHome() {
        val activity = openHome()
        val nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        val grid = findGrid(activity.window.decorView)!!
        val holder = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
            .first { it is SoundsAdapter.SoundViewHolder }
        val sound = (grid.adapter as SoundsAdapter).differ.currentList[holder.bindingAdapterPosition] as SoundsModel
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // click debounce window
        holder.itemView.performClick()
        idleUntil { nav.currentDestination?.id == R.id.info_screen_dest }
        assertEquals(R.id.info_screen_dest, nav.currentDestination?.id)
        // The info screen receives the tapped sound's name as its animalName argument.
        assertEquals(sound.name, nav.currentBackStackEntry!!.arguments!!.getString("animalName"))

        // the web view loads the soundInfo of that sound from the catalogue
        val webView = activity.findViewById<WebView>(R.id.webView)
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        // The web view loads the soundInfo field as its URL, and fetching that URL must give a
        // page naming the sound.
        assertEquals(sound.soundInfo, shadowOf(webView).lastLoadedUrl)
        assertTrue("the stand-in serves that page", URL(sound.soundInfo).readText().contains(sound.name))

        // The looper passes the debounce again before the back press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    /** A finger put down (or lifted off) at the centre of [view], where it is on the screen. */
    private fun touch(activity: MainActivity, view: View, action: Int) {
        // getLocationInWindow gives the view's top-left in window coordinates. Adding half the
        // size gives the centre: at (40, 100) with 80×60 the touch lands at (80, 130).
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        // The event goes through the activity, so the window's hit-testing decides which view
        // receives it.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
    }

    private fun firstSoundRow(activity: MainActivity): View {
        val grid = findGrid(activity.window.decorView)!!
        return (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
            .first { it is SoundsAdapter.SoundViewHolder }.itemView
    }

    /** The set-as sheet of the first sound on screen, its audio permission granted. */
    private fun openSheet(activity: MainActivity): MainBottomSheetDialog {
        // Granted first so that the sheet's audio actions do not stop to ask for permission.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        firstSoundRow(activity).findViewById<View>(R.id.sound_item_more).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))   // sheet shown; click debounce window
        return activity.supportFragmentManager.findFragmentByTag("mainBottomSheetDialogFragment") as MainBottomSheetDialog
    }

    @Test
    fun topBarTabsCardAndGridTakeTheTouchesAtTheirPlacesAndTheGridShowsImages() {
        val activity = openHome()
        val row = firstSoundRow(activity)
        val image = row.findViewById<ImageView>(R.id.sound_item_image)
        // The wait ends once the row's image has a drawable.
        idleUntil { image.drawable != null }
        assertTrue("the sound's image is loaded and shown", image.height > 0 && image.drawable != null)
        val views = listOf(R.id.theme_button, R.id.settings_button, R.id.search_button, R.id.card_view).map { activity.findViewById<View>(it) } +
            activity.findViewById<TabLayout>(R.id.tabs).getTabAt(1)!!.view + row.findViewById<View>(R.id.sound_item_play)
        for (view in views) {
            touch(activity, view, MotionEvent.ACTION_DOWN)
            // Inside a scrolling parent the pressed state appears only after the tap timeout, so
            // 200 ms is idled before checking.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))   // tap timeout in a scrolling parent
            // Pressed means this view, and not something over it, got the touch at its place.
            assertTrue("$view takes the touch at its place", view.isPressed)
            // CANCEL clears the press without a click, so no navigation or playback starts.
            touch(activity, view, MotionEvent.ACTION_CANCEL)
        }
    }

    @Test
    fun setAsRingtoneFromTheSheetMakesTheDownloadedSoundTheDefaultRingtone() {
        val activity = openHome()
        val sheet = openSheet(activity)
        sheet.binding.ringtoneButton.performClick()
        // downloadId is set once the sheet has enqueued its download request.
        idleUntil { sheet.downloadId != null }
        // Robolectric's DownloadManager fetches nothing: the test fetches the request into the
        // public Ringtones folder (on a device, the one under external storage) and reports it done
        val download = shadowOf(shadowOf(sheet.downloadManager).getRequest(sheet.downloadId!!))
        File(Environment.getExternalStorageDirectory(), "Ringtones/${download.title}").writeBytes(URL(download.uri.toString()).readBytes())
        download.status = DownloadManager.STATUS_SUCCESSFUL
        // The completion broadcast carries the same id, so the sheet can match it to its own
        // request.
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, sheet.downloadId!!))
        idleUntil { ShadowToast.getTextOfLatestToast() == "Ringtone set successfully" }
        assertEquals("Ringtone set successfully", ShadowToast.getTextOfLatestToast())
        val ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE)
        // The default ringtone must be a MediaStore content URI, not a file path.
        assertTrue("$ringtone is the MediaStore entry", ringtone.toString().startsWith("content://media/"))
    }

    @Test
    fun contactRingtoneWithContactsGrantedDownloadsTheSoundInsteadOfAskingAgain() {
        val activity = openHome()
        val sheet = openSheet(activity)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        sheet.binding.contactButton.performClick()
        assertTrue("the download starts", idleUntil { sheet.downloadId != null })
        // No permission sheet is expected when contacts access is already granted.
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("permissionBottomSheetDialogFragment"))
    }

    @Test
    fun downloadFromTheSheetRequestsTheSoundFromTheServer() {
        val activity = openHome()
        val sheet = openSheet(activity)
        sheet.binding.downloadRingtoneButton.performClick()
        // The id is read right after the click with no idling, so the request is expected to be
        // enqueued within the click itself.
        val uri = shadowOf(shadowOf(sheet.downloadManager).getRequest(sheet.downloadId!!)).uri.toString()
        assertEquals(RetrofitClient.mediaUrl(sheet.sound!!.soundUrl), uri)
        // Fetching the request URI must return a non-empty body.
        assertTrue("the stand-in serves it", URL(uri).readBytes().isNotEmpty())
    }
}
