/*
 * Robolectric tests that drive MainActivity through its navigation graph and check what the app
 * leaves in the shadow WallpaperManager, NotificationManager and SharedPreferences. Each wallpaper
 * test opens home, reaches the crop screen from a sound card's sheet, from the pager or by direct
 * navigation, then uses setFromCrop to press Done and a placement button. The reminder test sends
 * AlarmReceiver broadcasts and starts MainActivity from the posted notification's saved intent.
 * The tests share static state: PurchaseManager.hasPurchases and app.ui.adlayout.lastClickTime are
 * set in setUp, and hasPurchases is reset in tearDown. They also share the "my_preferences" file.
 * Every wait goes through idleUntil, which advances the main looper.
 */
package wallpaper

import android.app.Notification
import android.app.NotificationManager
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.billing2.PurchaseManager
import app.config.AppConfig
import app.sounds.ui.SoundsAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.crop.CropFragment
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.notificationPlan.AlarmReceiver
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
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
import java.time.Duration

/** Crop and set a wallpaper; the reminder and wallpaper-changed receivers. */
@RunWith(RobolectricTestRunner::class)
class WallpaperTest {
    private val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Fetched anew on each read. Writes in this class use commit, which stores synchronously, so
     * the value is in place before the next step runs.
     */
    private val prefs get() = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)

    @Before
    fun setUp() {
        // Runs before each test, ahead of any activity built below.
        StandInServer.start()
        // This is a top-level value, so it outlives each test. Setting it to 0 stops a click from
        // an earlier test from counting against the first click here.
        app.ui.adlayout.lastClickTime = 0
        prefs.edit().putBoolean("is_first", false).commit()
        // A buyer's later run: the splash goes straight home, and no interstitial is shown.
        PurchaseManager.hasPurchases = true
    }

    @After
    fun tearDown() {
        // Restored because the flag is static and would otherwise carry over to later tests in the
        // same JVM.
        PurchaseManager.hasPurchases = false
    }

    /**
     * Polls up to 600 rounds. Each round advances the main looper's clock by 200 ms, at most 120 s
     * of looper time in all. The caller asserts on the result, so a stuck wait fails the test
     * instead of hanging it. Example: a condition that first holds after the third round returns
     * true after 600 ms of looper time.
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        repeat(600) {
            // Runs every main-thread task that falls due within the next 200 ms of the looper
            // clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return true
            // A real pause, because work on other threads advances with wall time, not with the
            // looper clock.
            Thread.sleep(20)
        }
        // One last check, so a condition that became true during the final sleep still counts.
        return done()
    }

    /** Past the click debounce window. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))

    private fun openHome(): Pair<MainActivity, NavController> {
        // setup() drives the activity through create, start, resume and visible.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.homeFragment })
        return activity to nav
    }

    /**
     * Looks up the nav host by its container id. Its child fragments hold the current destination,
     * and single() throws unless exactly one of them is a CropFragment.
     */
    private fun cropScreen(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
        .childFragmentManager.fragments.filterIsInstance<CropFragment>().single()

    /**
     * Returns the bitmap last set for the given flag, or null if none has been set.
     */
    private fun wallpaper(which: Int) = shadowOf(WallpaperManager.getInstance(context)).getBitmap(which)

    /** The first sound card of home's grid. */
    private fun firstCard(activity: MainActivity): RecyclerView.ViewHolder {
        var card: RecyclerView.ViewHolder? = null
        fun walk(v: View) {
            // The card == null test keeps the first match, and isShown skips grids that are not
            // visible.
            if (card == null && v is RecyclerView && v.adapter is SoundsAdapter && v.isShown) {
                card = (0 until v.childCount).map { v.getChildViewHolder(v.getChildAt(it)) }
                    .firstOrNull { it is SoundsAdapter.SoundViewHolder }
            }
            // Depth-first walk over the whole view tree.
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // the sheet's wallpaper button waits for a card image to have loaded (the flag its Glide listener raises)
        idleUntil { walk(activity.window.decorView); card?.itemView?.findViewById<ImageView>(R.id.sound_item_image)?.drawable != null }
        // The result of idleUntil is ignored here, so a missing card only fails at this !! check.
        return card!!
    }

    /** On the open crop screen, once its image is loaded: Done, then [button]; it sets and returns to [back]. */
    private fun setFromCrop(activity: MainActivity, nav: NavController, button: Int, back: Int) {
        // Waits for the destination and also for the static CropFragment.isImageLoaded flag.
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.cropFragment && CropFragment.isImageLoaded })
        val crop = cropScreen(activity)
        assertFalse(crop.loadingDialog!!.isShowing)
        // Kept for an identity check. A later set produces a different bitmap object, so !==
        // detects it even when this is null or an earlier wallpaper.
        val homeBefore = wallpaper(WallpaperManager.FLAG_SYSTEM)
        // Each click is preceded by a pause so the debounce does not swallow it.
        pause()
        crop.binding!!.titleText.performClick()   // Done: where to set it
        pause()
        crop.dialog!!.findViewById<View>(button)!!.performClick()
        // Waits until the screen has returned and the home wallpaper has changed.
        assertTrue(idleUntil { nav.currentDestination?.id == back && wallpaper(WallpaperManager.FLAG_SYSTEM) !== homeBefore })
        assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast())
        assertNotNull(wallpaper(WallpaperManager.FLAG_SYSTEM))
    }

    @Test
    fun setAsSheetsWallpaperSetsTheCroppedServedImageOnHomeThenOnBoth() {
        val (activity, nav) = openHome()
        // Two rounds on the same activity. After Home Screen, the lock bitmap is expected to be
        // null. After Both, it is expected to be non-null.
        for ((button, lockToo) in listOf(R.id.btn_HomeScreen to false, R.id.btn_Both to true)) {
            val card = firstCard(activity)
            val grid = card.itemView.parent as RecyclerView
            // Finds the bound item through the adapter's current list at the holder's position.
            val sound = (grid.adapter as SoundsAdapter).differ.currentList[card.bindingAdapterPosition] as SoundsModel
            pause()
            card.itemView.findViewById<View>(R.id.sound_item_more).performClick()
            pause()
            val sheet = activity.supportFragmentManager.findFragmentByTag("mainBottomSheetDialogFragment") as MainBottomSheetDialog
            sheet.binding.wallpaperButton.performClick()

            // the crop screen loads the sound's full-size image from the server
            assertTrue(idleUntil { nav.currentDestination?.id == R.id.cropFragment })
            // The crop screen's path argument must equal the media address built from the item's
            // third image entry.
            assertEquals(RetrofitClient.mediaUrl(sound.imageUrl[2]), nav.currentBackStackEntry!!.arguments!!.getString("path"))
            setFromCrop(activity, nav, button, R.id.homeFragment)
            assertEquals(lockToo, wallpaper(WallpaperManager.FLAG_LOCK) != null)
        }
    }

    @Test
    fun pagersWallpaperButtonSetsTheTappedCardsImage() {
        val (activity, nav) = openHome()
        pause()
        // Opens the category pager at this card's row. The row index arrives as the position
        // argument.
        firstCard(activity).itemView.findViewById<View>(R.id.sound_item_open).performClick()   // the pager at that row
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.categoryFragment })
        val position = nav.currentBackStackEntry!!.arguments!!.getInt("position")
        var cards: RecyclerView? = null
        fun walk(v: View) {
            // Keeps the last matching list found in the tree.
            if (v is RecyclerView && v.adapter is AnimalSoundsAdapter) cards = v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        // Looks the holder up again on each call, since views are rebound while the list scrolls.
        val next = { cards?.findViewHolderForAdapterPosition(position + 1) as? AnimalSoundsAdapter.SoundViewHolder }
        assertTrue(idleUntil { walk(activity.window.decorView); next()?.binding?.coverImage?.drawable != null })
        // the list rests between the card it opened on and the next one; the next one is tapped
        cards!!.scrollBy(cards!!.width / 2, 0)
        pause()
        next()!!.binding.durationText.performClick()

        assertTrue(idleUntil { nav.currentDestination?.id == R.id.cropFragment })
        // The expected item is read from AppConfig.animalsState at the same index as the tapped
        // holder.
        val tapped = AppConfig.animalsState.value[position + 1]
        assertEquals(RetrofitClient.mediaUrl(tapped.imageUrl[2]), nav.currentBackStackEntry!!.arguments!!.getString("path"))
        setFromCrop(activity, nav, R.id.btn_HomeScreen, R.id.categoryFragment)
    }

    @Test
    fun aFailedLoadReturnsWithoutSettingAWallpaper() {
        val (_, nav) = openHome()
        // The missing.png address leads the crop screen to a failed load.
        nav.navigate(R.id.set_wallpaper, bundleOf("animalImage" to 0, "path" to RetrofitClient.mediaUrl("/media/images/missing.png"), "from" to "home"))
        // navigate switches destinations synchronously, so the crop screen is current before any
        // idling.
        assertEquals(R.id.cropFragment, nav.currentDestination?.id)
        assertTrue(idleUntil { nav.currentDestination?.id == R.id.homeFragment })
        // Neither flag has a bitmap, so nothing was set on the failed load.
        assertNull(wallpaper(WallpaperManager.FLAG_SYSTEM))
        assertNull(wallpaper(WallpaperManager.FLAG_LOCK))
    }

    @Test
    fun reminderPostsItsNotificationWhoseTapOpensTheScreenItNames() {
        // Set to true first, so the false read below shows that the receiver wrote it.
        prefs.edit().putBoolean("deepLinkConsumedNoActionHome", true).commit()
        context.sendBroadcast(Intent(context, AlarmReceiver::class.java).putExtra("requestCode", 3))
        // Runs the queued broadcast, so the receiver has posted before the checks below.
        shadowOf(Looper.getMainLooper()).idle()

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("app_notification_channel", posted.channelId)
        assertEquals("Haven’t found your perfect sound?", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Dive back in to unlock amazing ringtones!", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The default here is true, so false means the receiver stored false.
        assertFalse(prefs.getBoolean("deepLinkConsumedNoActionHome", true))

        // the tap starts MainActivity, which opens the screen the code names (3: home, 12: favourites,
        // 10: settings) with the reminder's code; the favourites page consumes its code
        for ((code, screen) in listOf(3 to R.id.homeFragment, 12 to R.id.favoriteFragment, 10 to R.id.settingsFragment)) {
            // Code 3 was already posted above. The single() call below shows that each new
            // reminder replaces the previous notification.
            if (code != 3) context.sendBroadcast(Intent(context, AlarmReceiver::class.java).putExtra("requestCode", code))
            shadowOf(Looper.getMainLooper()).idle()
            // The intent saved inside the notification's PendingIntent, which is the one a tap
            // would start.
            val tap = shadowOf(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single().contentIntent).savedIntent
            val activity = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
            val nav = Navigation.findNavController(activity, R.id.nav_gameplay)
            // primaryNavigationFragment is the fragment of the current destination.
            val shown = { activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!.childFragmentManager.primaryNavigationFragment }
            assertTrue(idleUntil { nav.currentDestination?.id == screen && shown()!!.requireArguments().containsKey("requestCode") == (code != 12) })
            // The back-stack entry keeps the code even for 12, whose fragment arguments lose it.
            assertEquals(code, nav.currentBackStackEntry!!.arguments!!.getInt("requestCode"))
            // Home was already the start screen, so the back-press checks apply only to the other
            // codes.
            if (code == 3) continue
            // back returns home, as from a screen opened there, and back on home opens the exit screen
            for (next in listOf(R.id.homeFragment, R.id.exitFragment)) {
                pause()
                activity.onBackPressedDispatcher.onBackPressed()
                assertTrue(idleUntil { nav.currentDestination?.id == next })
            }
        }
    }

    @Test
    fun wallpaperChangedBroadcastReachesTheOpenCropScreen() {
        val (activity, nav) = openHome()
        // This destination is also served by CropFragment, so cropScreen can find it.
        nav.navigate(R.id.navigationImageFullScreen, bundleOf("animalImage" to 0, "path" to RetrofitClient.mediaUrl("/media/images/dog_3.png")))
        shadowOf(Looper.getMainLooper()).idle()
        val crop = cropScreen(activity)
        // The flag starts false before any broadcast.
        assertEquals(false, crop.wallpaperChanged!!.value)
        // The system's wallpaper-changed action, sent app-wide.
        context.sendBroadcast(Intent(Intent.ACTION_WALLPAPER_CHANGED))
        assertTrue(idleUntil { crop.wallpaperChanged!!.value == true })
    }
}
