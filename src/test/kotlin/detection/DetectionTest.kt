/*
 * Opens detection screens of MainActivity under Robolectric by navigating straight to each
 * destination, and checks what they show and store. Before each test, setUp starts StandInServer,
 * resets the shared click debounce, and poses as a buyer on a later run so that no onboarding,
 * offer or ad intervenes. It then builds the activity and advances the clock past the debounce.
 * The helpers idle the main looper until a condition holds, fetch the view of the fragment on
 * screen, and read the stored detection history. The tests cover a gallery pick, reopening from
 * history after a rotation, and a failed detection.
 */
package detection

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import app.billing2.PurchaseManager
import formatting.dateFormatter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel.DetectedClasses
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.StandInServer
import java.io.File
import java.net.ServerSocket
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Detection screens, each opened at its destination with the arguments the code passes. */
@RunWith(RobolectricTestRunner::class)
class DetectionTest {
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun setUp() {
        StandInServer.start()
        // lastClickTime is process-wide, so a value left by another test could swallow this test's
        // first click.
        app.ui.adlayout.lastClickTime = 0
        // a buyer's later run: no premium offer or ads on the way
        PurchaseManager.hasPurchases = true
        // commit rather than apply, so the flag is written before the activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
            .edit().putBoolean("is_first", false).commit()
        // setup drives the activity through create, start and resume, so the nav host exists
        // below.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        // the click debounce counts from the last click of any view: the clock passes its 600 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @After
    fun tearDown() {
        // The purchase flag is shared across tests, so the buyer setting is undone.
        PurchaseManager.hasPurchases = false
        StandInServer.start()
    }

    /**
     * Up to 300 rounds of 100 ms looper time with a 20 ms real sleep each. It returns whether the
     * condition held, so callers can assert on it or ignore it.
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /**
     * Returns the root view of the fragment the nav host shows after navigating, found as its
     * primary navigation fragment.
     */
    private fun open(destination: Int, args: Bundle?): View {
        nav.navigate(destination, args)
        idleUntil { nav.currentDestination?.id == destination }
        return activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Takes the first emission of the history flow as a snapshot of the stored detections.
     */
    private fun stored() = runBlocking { activity.animalViewModel.getDetectionHistory().first() }

    @Test
    fun galleryPictureOnTheCameraScreenIsDetectedShownAndStored() {
        val camera = open(R.id.cameraDetectionFragment, bundleOf("isProfile" to "detect"))
        camera.findViewById<View>(R.id.ivGallery).performClick()
        // The gallery tap should start an activity for a result; its intent is answered below with
        // a file URI.
        val pick = shadowOf(activity).nextStartedActivityForResult
        val photo = File.createTempFile("pet", ".png").apply { writeBytes(File("stubs/data/media/images/dog_1.png").readBytes()) }
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        idleUntil { nav.currentDestination?.id == R.id.fullScreenFragment }
        // the camera screen left the back stack
        assertEquals(R.id.splashFragment, nav.previousBackStackEntry?.destination?.id)

        val result = activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        // The shared view holds three waits at once: the result shown, the detection stored, and
        // the title matching the stored name.
        assertTrue("result shown", idleUntil { result.findViewById<View>(R.id.btnShare).isShown && stored().isNotEmpty() &&
            text(result, R.id.titleText) == stored().single().animalName })
        val detection = stored().single()
        // Any animal the detection can return for this photo is accepted, not one fixed name.
        assertTrue(detection.animalName in listOf("Dog", "Cat", "Parrot"))
        assertEquals(detection.animalInformation, text(result, R.id.descriptionText))
        assertEquals(LocalDate.now().format(dateFormatter()), text(result, R.id.txtDate))
        assertEquals(detection.images.size, result.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }

    @Test
    fun historyListsPastDetectionsAndOpensTheOneTapped() {
        runBlocking {
            // The timestamps are epoch milliseconds; Fox is the later of the two and is expected
            // at the top, so the list puts the newest first.
            activity.animalViewModel.detectionDao.insert(DetectedClasses(0, "Owl", "Bird", "Strigiformes", "Hunts at night.", listOf("/media/images/parrot_1.png"), 1_000_000_000_000))
            activity.animalViewModel.detectionDao.insert(DetectedClasses(0, "Fox", "Mammal", "Vulpes vulpes", "A clever hunter.", listOf("/media/images/dog_1.png"), 1_700_000_000_000))
        }
        open(R.id.detectionAnimal, null)
        // a rotation rebuilds the screen with its history page
        activity = controller.recreate().get()
        nav = Navigation.findNavController(activity, R.id.nav_gameplay)
        idleUntil { nav.currentDestination?.id == R.id.detectionAnimal }
        val list = activity.findViewById<RecyclerView>(R.id.rvHistory)
        // Both counts are needed: the adapter holding two items and two rows laid out, so
        // getChildAt can be used.
        assertTrue("listed", idleUntil { list.adapter?.itemCount == 2 && list.childCount == 2 })
        assertEquals("Fox", list.getChildAt(0).findViewById<TextView>(R.id.historyName).text.toString())

        // The second row is the older Owl entry.
        list.getChildAt(1).performClick()
        idleUntil { nav.currentDestination?.id == R.id.fullScreenFragment }
        assertEquals(true, nav.currentBackStackEntry?.arguments?.getBoolean("isHistory"))
        val result = activity.supportFragmentManager.findFragmentById(R.id.nav_gameplay)!!
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        assertTrue("opened", idleUntil { text(result, R.id.titleText) == "Owl" })
        assertEquals("Hunts at night.", text(result, R.id.descriptionText))
        // The date shown is the stored timestamp in the system zone, formatted like today's date
        // in the first test.
        assertEquals(Instant.ofEpochMilli(1_000_000_000_000).atZone(ZoneId.systemDefault()).format(dateFormatter()), text(result, R.id.txtDate))
    }

    @Test
    fun detectionThatFailsShowsTheFailureAndThePickButton() {
        // A free port is taken and closed, so the detection request is refused.
        RetrofitClient.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/"
        val photo = File.createTempFile("pet", ".png").apply { writeBytes(File("stubs/data/media/images/cat_1.png").readBytes()) }
        // The result screen is opened directly with the photo path, as the picker flow would pass
        // it.
        val result = open(R.id.fullScreenFragment, bundleOf("imageUri" to photo.path, "isPicker" to true))

        assertTrue("failed", idleUntil { text(result, R.id.statusText) == "Detection Failed" })
        assertEquals("No Animal Detected", text(result, R.id.titleText))
        assertTrue(result.findViewById<View>(R.id.clBtnAnimalDetection).isShown)
        assertTrue(result.findViewById<View>(R.id.ivDetectionFailed).isShown)
        // Nothing is written to history when detection fails.
        assertTrue(stored().isEmpty())
    }
}
