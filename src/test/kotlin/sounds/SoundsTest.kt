/*
 * Covers the sound screens reached from home: the category pager, the all-sounds list, ringtone
 * onboarding and the info page. openHome starts a returning buyer's run and waits until home's
 * grid holds more than two children. Lists are found by walking the decor view for a shown
 * RecyclerView of a given adapter class, and card() waits for a pager card to settle with its
 * cover loaded. Playback is checked through RussiaTimeZoneChecker.sharedPlayer, comparing its
 * current item's URI with RetrofitClient.mediaUrl of the sound's soundUrl. tearDown releases that
 * shared player and resets the purchase flag.
 */
package sounds

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.config.AppConfig
import app.sounds.ui.SoundsAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.StandInServer
import veltetec.AnimalSoundsAdapter
import java.io.File
import java.net.URL
import java.time.Duration

/** The sound screens reached from home: category pager, all-sounds list, ringtone onboarding, "about". */
@RunWith(RobolectricTestRunner::class)
class SoundsTest {

    @Before
    fun setUp() {
        StandInServer.start()
        // Zeroed so the first tap is not taken as a repeat of the previous test's last click.
        app.ui.adlayout.lastClickTime = 0
    }

    @After
    fun tearDown() {
        PurchaseManager.hasPurchases = false
        // Released and cleared so the next test starts with no player; playedUrl() reads it
        // through !!.
        RussiaTimeZoneChecker.sharedPlayer?.release()
        RussiaTimeZoneChecker.sharedPlayer = null
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun idleUntil(done: () -> Boolean): Boolean {
        // Up to 600 rounds of 200 ms of looper time, with a short real sleep so work on other
        // threads can post back.
        repeat(600) {
            idle(200)
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** A tap after the click debounce window. */
    private fun tap(view: View) {
        idle(700)
        view.performClick()
    }

    private fun <T : View> find(v: View, match: (View) -> Boolean): T? {
        @Suppress("UNCHECKED_CAST")
        if (match(v) && v.isShown) return v as T
        if (v is ViewGroup) for (i in 0 until v.childCount) find<T>(v.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun list(activity: MainActivity, adapter: Class<*>): RecyclerView? =
        find(activity.window.decorView) { it is RecyclerView && adapter.isInstance(it.adapter) }

    /** A returning buyer's start (no premium offer): home with the catalogue loaded. */
    private fun openHome(): Pair<MainActivity, NavController> {
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        PurchaseManager.hasPurchases = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        // More than two bound children in home's grid is taken as the catalogue having arrived.
        idleUntil { nav.currentDestination?.id == R.id.homeFragment && list(activity, SoundsAdapter::class.java)?.childCount ?: 0 > 2 }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        return activity to nav
    }

    /** The pager's card at [position] once it is the settled, first visible card with its cover loaded. */
    private fun card(activity: MainActivity, position: Int): AnimalSoundsAdapter.SoundViewHolder {
        var holder: AnimalSoundsAdapter.SoundViewHolder? = null
        idleUntil {
            // The pager may not be attached yet; the round counts as not done.
            val cards = list(activity, AnimalSoundsAdapter::class.java) ?: return@idleUntil false
            holder = cards.findViewHolderForAdapterPosition(position) as? AnimalSoundsAdapter.SoundViewHolder
            (cards.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == position &&
                holder?.binding?.coverImage?.drawable != null
        }
        // If the wait timed out, holder may be null and this fails the test.
        return holder!!
    }

    private fun playedUrl() = RussiaTimeZoneChecker.sharedPlayer!!.currentMediaItem!!.localConfiguration!!.uri.toString()

    private fun homeSoundRow(activity: MainActivity, index: Int): Pair<SoundsModel, View> {
        val grid = list(activity, SoundsAdapter::class.java)!!
        // Only SoundViewHolder children are counted, so index counts sound rows and skips any
        // other view types. The model is taken from the differ's current list at the holder's
        // adapter position.
        val holder = (0 until grid.childCount).map { grid.getChildViewHolder(grid.getChildAt(it)) }
            .filterIsInstance<SoundsAdapter.SoundViewHolder>()[index]
        return (grid.adapter as SoundsAdapter).differ.currentList[holder.bindingAdapterPosition] as SoundsModel to holder.itemView
    }

    @Test
    fun animalOfTheDayCardOpensThePagerOnThatSoundAndPlayStreamsIt() {
        val (activity, nav) = openHome()
        // The favourites list fills in after home opens, so the test waits for it first.
        idleUntil { AppConfig.favorites.isNotEmpty() }
        val day = AppConfig.animalOfDay!!.name
        // The animalOfDay pager is checked at the day's index within the favourites list, not
        // within the whole catalogue.
        val position = AppConfig.favorites.indexOfFirst { it.name == day }
        val sound = AppConfig.favorites[position]

        tap(activity.findViewById(R.id.card_view))
        idleUntil { nav.currentDestination?.id == R.id.categoryFragment }
        assertEquals(R.id.categoryFragment, nav.currentDestination?.id)
        assertEquals("animalOfDay", nav.currentBackStackEntry!!.arguments!!.getString("type"))
        val holder = card(activity, position)
        assertEquals(day, holder.binding.titleText.text.toString())

        // nextButton is the control this test taps to play the card's sound.
        tap(holder.binding.nextButton)
        assertEquals(RetrofitClient.mediaUrl(sound.soundUrl), playedUrl())
        // A timeline with one window shows the sound was queued once, not added again.
        assertEquals("the sound is queued once", 1, RussiaTimeZoneChecker.sharedPlayer!!.currentTimeline.windowCount)
        assertTrue(RussiaTimeZoneChecker.sharedPlayer!!.playWhenReady)
    }

    @Test
    fun autoplayPlaysTheCardThatSettles() {
        val (activity, nav) = openHome()
        // home's open-player on the grid's second sound opens the pager of the "All" tab there
        tap(homeSoundRow(activity, 1).second.findViewById(R.id.sound_item_open))
        // The test taps the second sound row, which opens the pager at index 1.
        idleUntil { nav.currentDestination?.id == R.id.categoryFragment }
        assertEquals("All", nav.currentBackStackEntry!!.arguments!!.getString("type"))
        card(activity, 1)

        tap(activity.findViewById(R.id.switchControl))   // autoplay on
        // With autoplay on, card 2 must start playing on its own once it settles; no play button
        // is tapped.
        list(activity, AnimalSoundsAdapter::class.java)!!.smoothScrollToPosition(2)
        val next = AppConfig.animalsState.value[2]
        idleUntil { RussiaTimeZoneChecker.sharedPlayer?.currentMediaItem?.localConfiguration?.uri.toString() == RetrofitClient.mediaUrl(next.soundUrl) }
        card(activity, 2)
        assertEquals(RetrofitClient.mediaUrl(next.soundUrl), playedUrl())
        assertTrue(RussiaTimeZoneChecker.sharedPlayer!!.playWhenReady)
        // resting between two cards, the second card's play streams its own sound
        val cards = list(activity, AnimalSoundsAdapter::class.java)!!
        // Scrolling by half the list's width leaves cards 2 and 3 both partly visible; tapping
        // card 3's play must stream item 3, not the card that last settled.
        cards.scrollBy(cards.width / 2, 0)
        val third = { cards.findViewHolderForAdapterPosition(3) as? AnimalSoundsAdapter.SoundViewHolder }
        idleUntil { third()?.binding?.coverImage?.drawable != null }
        tap(third()!!.binding.nextButton)
        assertEquals(RetrofitClient.mediaUrl(AppConfig.animalsState.value[3].soundUrl), playedUrl())
    }

    @Test
    fun allSoundsListOpensThePagerAtTheTappedRow() {
        val (activity, nav) = openHome()
        nav.navigate(R.id.action_homeFragment_to_detailsFragment2)
        idleUntil { nav.currentDestination?.id == R.id.allFragment && list(activity, SoundsAdapter::class.java)?.childCount ?: 0 > 3 }
        // The fourth sound row; its catalogue index is found from its model, since the row index
        // need not match it.
        val (sound, row) = homeSoundRow(activity, 3)
        val index = AppConfig.animalsState.value.indexOf(sound)

        tap(row.findViewById(R.id.sound_item_open))
        idleUntil { nav.currentDestination?.id == R.id.categoryFragment }
        assertEquals(R.id.categoryFragment, nav.currentDestination?.id)
        assertEquals(index, nav.currentBackStackEntry!!.arguments!!.getInt("position"))
        assertEquals(sound.name, card(activity, index).binding.titleText.text.toString())
    }

    @Test
    fun allSoundsListOpenedBeforeTheCatalogueArrivesShowsItsPlaceholderRows() {
        val (activity, nav) = openHome()
        val catalogue = AppConfig.animalsState.value
        // animalsState is global, so it is restored in finally even if the assertion fails.
        AppConfig.animalsState.value = emptyList()
        try {
            nav.navigate(R.id.action_homeFragment_to_detailsFragment2)
            idleUntil { nav.currentDestination?.id == R.id.allFragment && list(activity, SoundsAdapter::class.java)?.childCount ?: 0 > 0 }
            // With the catalogue empty the list shows 20 placeholder rows.
            assertEquals(20, list(activity, SoundsAdapter::class.java)!!.adapter!!.itemCount)
        } finally {
            AppConfig.animalsState.value = catalogue
        }
    }

    @Test
    fun backFromTheAllSoundsListReturnsHomeAlsoAfterTheInfoSettingsAndPetAiScreens() {
        val (activity, nav) = openHome()
        // the info screen (a card body's tap), settings and the Pet AI home, each closed by back, leave no callback behind
        for ((open, screen) in listOf({ homeSoundRow(activity, 0).second } to R.id.info_screen_dest,
            { activity.findViewById<View>(R.id.settings_button) } to R.id.settingsFragment, { activity.findViewById<View>(R.id.cardbtn) } to R.id.homePetAIFragment)) {
            tap(open())
            idleUntil { nav.currentDestination?.id == screen }
            // Waits past the click debounce before pressing back.
            idle(700)
            activity.onBackPressedDispatcher.onBackPressed()
            idleUntil { nav.currentDestination?.id == R.id.homeFragment }
            assertEquals(R.id.homeFragment, nav.currentDestination?.id)
        }
        tap(activity.findViewById(R.id.filter_button))
        idleUntil { nav.currentDestination?.id == R.id.allFragment }
        idle(700)
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }

    @Test
    fun ringtoneOnboardingSetsTheDefaultRingtoneFromAServedSound() {
        val (activity, nav) = openHome()
        val app = RuntimeEnvironment.getApplication()
        // Granted up front so the flow goes straight to the download instead of asking for
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.WRITE_SETTINGS)
        nav.navigate(R.id.dialog_sound_onboarding)
        idleUntil { nav.currentDestination?.id == R.id.dialog_sound_onboarding }
        // The onboarding screen is the first fragment of the nav host's child fragment manager.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
            .childFragmentManager.fragments.first() as RingtoneFragment
        val sound = fragment.currentSound!!
        assertEquals(sound.name, fragment.binding.titleText.text.toString())

        tap(fragment.binding.button)   // "Set as ringtone"
        // downloadId is set once the download request is enqueued.
        idleUntil { fragment.downloadId != null }
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        val request = shadowOf(downloads.getRequest(fragment.downloadId!!))
        assertEquals(RetrofitClient.mediaUrl(sound.soundUrl), request.uri.toString())

        // the system's part: fetch, store under Ringtones/, report completion
        val bytes = URL(request.uri.toString()).readBytes()
        File(Environment.getExternalStorageDirectory(), "Ringtones/${request.title}").apply { parentFile!!.mkdirs(); writeBytes(bytes) }
        request.status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, fragment.downloadId!!))

        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Ringtone set successfully", ShadowToast.getTextOfLatestToast())
        val ringtone = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)
        val inserted = shadowOf(app.contentResolver).insertStatements.last()
        assertEquals(sound.name, inserted.contentValues.getAsString("title"))
        // The default ringtone must point inside the row inserted for this sound, whose title is
        // the sound's name.
        assertTrue(ringtone.toString().startsWith(inserted.uri.toString()))
    }

    @Test
    fun setAsSheetsAboutOpensTheInfoPageOfItsSound() {
        val (activity, nav) = openHome()
        val (sound, row) = homeSoundRow(activity, 0)
        tap(row.findViewById(R.id.sound_item_more))
        idle(700)
        // The sheet is found by its fragment tag after the more tap has had time to show it.
        val sheet = activity.supportFragmentManager.findFragmentByTag("mainBottomSheetDialogFragment") as MainBottomSheetDialog

        // In this sheet, ringtoneSetButton opens the info page for the row's sound.
        sheet.binding.ringtoneSetButton.performClick()
        idleUntil { nav.currentDestination?.id == R.id.info_screen_dest }
        assertEquals(R.id.info_screen_dest, nav.currentDestination?.id)
        assertEquals(sound.name, nav.currentBackStackEntry!!.arguments!!.getString("animalName"))
        val webView = activity.findViewById<WebView>(R.id.webView)
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        // The web view loads the sound's soundInfo as its URL.
        assertEquals(sound.soundInfo, shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun homesFilterButtonOpensTheAllSoundsList() {
        val (activity, nav) = openHome()
        tap(activity.findViewById(R.id.filter_button))
        idleUntil { nav.currentDestination?.id == R.id.allFragment && list(activity, SoundsAdapter::class.java) != null }
        assertEquals(R.id.allFragment, nav.currentDestination?.id)
        val listed = (list(activity, SoundsAdapter::class.java)!!.adapter as SoundsAdapter).differ.currentList
        // The list shows the whole catalogue unfiltered, in catalogue order.
        assertEquals(AppConfig.animalsState.value, listed)
        assertNotEquals(0, listed.size)
        assertTrue(find<TextView>(activity.window.decorView) { it.id == R.id.recycler_title_txt } != null)
    }
}
