/*
 * Checks the settings screen reached from home's settings button, and each row's destination.
 * openSettings makes every test a returning run: it stores is_first as false, marks the user as a
 * buyer during startup, builds MainActivity, goes online and opens settings. The click and back
 * helpers wait past the click debounce before acting and let posted work run afterwards, and at()
 * polls the NavController before asserting the destination. Several tests recreate the activity,
 * so views are looked up through current(). State held in statics is reset in setUp and tearDown:
 * the purchase flag, lastClickTime, AppCompat's activity set and the default night mode.
 */
package settings

import ads.AdsTestSupport
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.billing2.PurchaseManager
import app.config.AppConfig
import app.ui.adlayout.lastClickTime
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import server.StandInServer
import java.time.Duration

/** Home's settings button, the settings rows and the screens they open (language, feedback, licence, change UI). */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        // Runs before anything starts, so activities left over from earlier tests are not
        // recreated by this test's theme or language change.
        forgetEarlierActivities()
        StandInServer.start()
        AdsTestSupport.reset()
        // Zeroed so the first click in this test is not swallowed by a debounce timestamp carried
        // over from the previous test.
        lastClickTime = 0
    }

    /** AppCompat keeps the activities of earlier tests in one static set and recreates them all when night mode changes. */
    private fun forgetEarlierActivities() =
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()

    @After
    fun tearDown() {
        // A global flag that openSettings changes, so it is put back for the next test.
        PurchaseManager.hasPurchases = false
        forgetEarlierActivities()
        // Done after the activity set is cleared, so resetting the night mode recreates none of
        // this test's activities.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    /**
     * Every preference the tests write (is_first) or check (theme, currentLanguage, APP_THEME)
     * goes through this one file.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)

    private fun nav(activity: Activity): NavController = Navigation.findNavController(activity, R.id.nav_gameplay)

    /**
     * After a recreation the activity reference a test holds is stale, while MainActivity.instance
     * points at the new one; the tests detect recreation by this reference changing.
     */
    private fun current() = MainActivity.instance!!

    /** Idles the main looper (past the 600 ms click debounce) until [done]. */
    private fun idleUntil(done: () -> Boolean): Boolean {
        // Up to 300 rounds of 200 ms of looper time, 60 s in all. The short real sleep gives work
        // on other threads time to post its results back.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (done()) return true
            Thread.sleep(10)
        }
        // Returns false on timeout instead of throwing; at() and the tests assert afterwards.
        return done()
    }

    private fun click(id: Int) {
        // 700 ms before the click clears the 600 ms debounce counted from the previous click, and
        // 300 ms afterwards lets the work the click posted run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        current().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun back() {
        // Paced like click(), so the back press is not treated as a repeat of the last click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        current().onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun at(id: Int) = idleUntil { nav(current()).currentDestination?.id == id }.also {
        // The resource entry name is the failure message, so a wrong screen reports the expected
        // destination by name.
        assertEquals(current().resources.getResourceEntryName(id), id, nav(current()).currentDestination?.id)
    }

    /** A later run: splash → home (as a buyer, so no premium offer), online; then home's settings button. */
    private fun openSettings(buyer: Boolean = true): MainActivity {
        // commit() writes synchronously, so the value is stored before the activity reads it
        // during startup.
        prefs().edit().putBoolean("is_first", false).commit()
        // Buyer during startup so no premium offer appears; the flag is switched to the requested
        // buyer value before settings opens, so a non-buyer sees goProLayout there.
        PurchaseManager.hasPurchases = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AdsTestSupport.network(activity, true)
        at(R.id.homeFragment)
        PurchaseManager.hasPurchases = buyer
        click(R.id.settings_button)
        at(R.id.settingsFragment)
        return activity
    }

    /**
     * Each call takes the next queued started intent, so every check reads the intent its own
     * click started.
     */
    private fun started(): Intent = shadowOf(current()).nextStartedActivity

    @Test
    fun homesSettingsButtonOpensSettingsWithTheCurrentLanguage() {
        val activity = openSettings()
        assertEquals("English", activity.findViewById<TextView>(R.id.languageView).text.toString())
        assertFalse("a buyer is offered no premium", activity.findViewById<View>(R.id.goProLayout).isShown)
        back()
        at(R.id.homeFragment)
    }

    @Test
    fun themeSwitchStoresDarkAndNightModeFollows() {
        val activity = openSettings()
        click(R.id.themeSwitch)
        assertEquals("dark", prefs().getString("theme", null))
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Storing dark mode recreates the activity, so the test waits until MainActivity.instance
        // is a new object.
        idleUntil { current() !== activity }
        assertNotSame("the activity is recreated", activity, current())
        // Only the night bits of uiMode are compared.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, current().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }

    @Test
    fun eachSettingsRowReachesItsScreen() {
        val activity = openSettings(buyer = false)
        val pkg = activity.packageName
        click(R.id.goProLayout)
        at(R.id.goProFragment)
        // The fromSplash argument is the string "false" when premium is opened from settings.
        assertEquals("false", nav(activity).currentBackStackEntry!!.arguments!!.getString("fromSplash"))
        back(); at(R.id.settingsFragment)
        // Each of these rows leads to its own screen, and back returns to settings.
        for ((row, screen) in listOf(R.id.licenseView to R.id.licenseFragment, R.id.feedbackView to R.id.FeedbackFragment,
            R.id.changeUiView to R.id.changeUIFragment, R.id.favoritesLayout to R.id.favoriteFragment)) {
            click(row); at(screen)
            back(); at(R.id.settingsFragment)
        }
        click(R.id.privacyView)
        // Privacy starts an intent whose data is the policy URL string resource.
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_url)), started().data)
        click(R.id.shareView)
        // Share starts a wrapping intent with the real send intent in EXTRA_INTENT; its text must
        // end with the store link built from this package name.
        val share = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("https://play.google.com/store/apps/details?id=$pkg"))
        click(R.id.rateView)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        // The submit button is clicked directly, not through click(), so the debounce window is
        // passed by hand first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        dialog.findViewById<View>(R.id.tv_submit).performClick()
        // A four-star rating leads to the market link for this package and closes the dialog.
        assertEquals(Uri.parse("market://details?id=$pkg"), started().data)
        assertFalse(dialog.isShowing)
        // Back from the language screen goes to home, not settings, so each round reopens settings
        // through the settings button.
        for (row in listOf(R.id.languageView, R.id.languageView2)) {
            click(row); at(R.id.languageFragment)
            back(); at(R.id.homeFragment)
            click(R.id.settings_button); at(R.id.settingsFragment)
        }
    }

    @Test
    fun languageChosenInSettingsIsStoredAndTheActivityRecreatedInIt() {
        val activity = openSettings()
        click(R.id.languageView)
        at(R.id.languageFragment)
        val search = activity.findViewById<TextView>(R.id.searchInput)
        // "gerx" matches no language and shows the empty message; "ger" then leaves German as the
        // first row.
        search.text = "gerx"
        assertTrue("no match: the empty message", activity.findViewById<View>(R.id.noResultText).isShown)
        search.text = "ger"   // the typo corrected
        assertFalse(activity.findViewById<View>(R.id.noResultText).isShown)
        // Lets the filtered list rebind before its first row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        val list = activity.findViewById<RecyclerView>(R.id.itemList)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(AppConfig.languages.first { it.code == "de" }.name, row.findViewById<TextView>(R.id.languageText).text.toString())
        row.performClick()
        // Stores the picked language and recreates the activity, whose configuration then uses the
        // "de" locale.
        click(R.id.titleText)   // Done
        idleUntil { current() !== activity }
        assertEquals("de", prefs().getString("currentLanguage", null))
        assertEquals("de", current().resources.configuration.locales[0].language)
    }

    @Test
    fun feedbackIntentCarriesTheTickedChipsAndTextAndEmptyDetailsStopSubmit() {
        val activity = openSettings()
        click(R.id.feedbackView)
        at(R.id.FeedbackFragment)
        // Registers an activity that handles SEND_MULTIPLE with message/rfc822, so the feedback
        // mail intent resolves to a target.
        val mail = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail.app"; name = "mail.app.Send" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(Intent("android.intent.action.SEND_MULTIPLE").setType("message/rfc822"), mail)
        click(R.id.chipFirst)   // Crash
        click(R.id.chipEight)   // Ads
        activity.findViewById<TextView>(R.id.inputSecond).text = "user@mail.example"
        click(R.id.titleText)
        // With the details field empty, submitting starts nothing and shows the labelTwo error.
        assertNull("no details: nothing is sent", shadowOf(activity).nextStartedActivity)
        assertTrue(activity.findViewById<View>(R.id.labelTwo).isShown)

        // a screenshot picked through the "add" tile goes with the mail
        val list = activity.findViewById<RecyclerView>(R.id.resultList)
        // Position 0 is the add tile; tapping it starts an activity for a result, which the test
        // then answers with the screenshot URI.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.screenshot).performClick()
        val shot = Uri.parse("content://media/screenshot/1")
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(shot))
        shadowOf(Looper.getMainLooper()).idle()
        // Two items: the add tile and the picked screenshot.
        assertEquals(2, list.adapter!!.itemCount)

        activity.findViewById<TextView>(R.id.inputFirst).text = "The lion does not roar."
        assertFalse("typing hides the details error", activity.findViewById<View>(R.id.labelTwo).isShown)
        click(R.id.titleText)
        val sent = started()
        assertEquals("android.intent.action.SEND_MULTIPLE", sent.action)
        assertEquals(listOf("feedback@mail.example"), sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        val text = sent.getStringExtra(Intent.EXTRA_TEXT)!!
        // Ticked chips appear in the text prefixed with "-"; the unticked Premium chip must not
        // appear.
        assertTrue(text, text.contains("-Crash") && text.contains("-Ads") && !text.contains("-Premium"))
        assertTrue(text, text.contains("The lion does not roar.") && text.contains("user@mail.example"))
        // The picked screenshot is the only attachment stream.
        assertEquals(listOf(shot), sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun licenseListShowsTheLicenses() {
        val activity = openSettings()
        click(R.id.licenseView)
        at(R.id.licenseFragment)
        val list = activity.findViewById<RecyclerView>(R.id.list)
        assertEquals(AppConfig.licenses.size, list.adapter!!.itemCount)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Each row's title is the animal name followed by " Sounds", and its URL line is the sound
        // licence URL.
        assertEquals("${AppConfig.licenses[0].animalName} Sounds", first.findViewById<TextView>(R.id.license_title).text.toString())
        assertEquals(AppConfig.licenses[0].soundLicenseUrl, first.findViewById<TextView>(R.id.license_url).text.toString())
    }

    @Test
    fun changeUiApplyStoresTheChosenThemeAndMainActivityUsesItAfterRecreate() {
        openSettings()
        click(R.id.changeUiView)
        // each applied swatch gives the window its own colour (palette.MenuPaletteEntry through MainActivity's index map)
        for ((index, colour) in listOf(3 to 0xFF2E7D32, 1 to 0xFFECEFF1)) {   // GREEN_SQUARE, LIGHT_SQUARE
            // Read again each round, because the previous apply recreated the activity.
            val activity = current()
            at(R.id.changeUIFragment)
            val palette = activity.findViewById<RecyclerView>(R.id.itemList)
            // Waits until the swatch at this position is laid out and bound.
            idleUntil { palette.findViewHolderForAdapterPosition(index) != null }
            palette.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
            // Tapping a swatch moves the preview pager to the same index.
            assertEquals(index, activity.findViewById<ViewPager2>(R.id.pager).currentItem)
            click(R.id.titleText)   // apply
            idleUntil { current() !== activity }
            // The applied index is stored under APP_THEME.
            assertEquals(index, prefs().getInt("APP_THEME", 0))
            // Resolved from the recreated activity's theme, so this checks the window background
            // it actually uses.
            val background = TypedValue().also { current().theme.resolveAttribute(android.R.attr.windowBackground, it, true) }
            assertEquals(colour.toInt(), background.data)
        }
    }
}
