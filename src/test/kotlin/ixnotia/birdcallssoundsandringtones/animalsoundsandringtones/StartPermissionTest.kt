/*
 * Checks how MainActivity handles results it receives: a denied notification permission and a
 * contact returned by the picker. launch builds the activity and then sets whether the system
 * would show a permission rationale. requestAndDeny makes the activity ask for POST_NOTIFICATIONS
 * and answers with a denial. With the rationale on, a PermissionBottomSheet appears, and tapping
 * it asks again. With the rationale off, the app's details settings page opens. The contact test
 * saves a tone URI in preferences and expects exactly one content-resolver update that writes it
 * as the picked contact's custom ringtone.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import app.pronunciation.PermissionBottomSheet
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Results MainActivity handles for other screens: notification permission, contact picked for a ringtone. */
@RunWith(RobolectricTestRunner::class)
class StartPermissionTest {

    /**
     * Asserts that only POST_NOTIFICATIONS was requested, then feeds back a denial under the same
     * request code. Clearing the started activities first means a later nextStartedActivity can
     * only be one that the denial started.
     */
    private fun requestAndDeny(activity: MainActivity) {
        activity.requestNotificationPermission()
        val request = shadowOf(activity).lastRequestedPermission
        val permission = Manifest.permission.POST_NOTIFICATIONS
        assertEquals(listOf(permission), request.requestedPermissions.toList())
        shadowOf(activity).clearNextStartedActivities()
        activity.onRequestPermissionsResult(request.requestCode, arrayOf(permission),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The rationale flag is set after setup, so it governs requests made after launch returns,
     * such as the one in requestAndDeny.
     */
    private fun launch(rationale: Boolean): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity.packageManager)
            .setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, rationale)
        return activity
    }

    @Test
    fun deniedNotificationsWhileTheSystemStillAsksShowTheSheetThatAsksAgain() {
        val activity = launch(rationale = true)
        requestAndDeny(activity)
        val sheet = activity.supportFragmentManager
            .findFragmentByTag("permissionDenialBottomSheetDialogFragment") as PermissionBottomSheet
        assertEquals("Notifications are disabled", sheet.binding.durationText.text.toString())
        app.ui.adlayout.lastClickTime = 0L   // the click debounce is shared by every view and test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Kept so that the tap's request can be told apart by identity: the tap must record a new
        // request object for the same permission.
        val firstRequest = shadowOf(activity).lastRequestedPermission
        sheet.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val again = shadowOf(activity).lastRequestedPermission
        assertTrue("asked again", again !== firstRequest &&
            again.requestedPermissions.toList() == listOf(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun deniedNotificationsForGoodOpenTheAppSettings() {
        val activity = launch(rationale = false)
        requestAndDeny(activity)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The package: URI points the settings screen at this app's own details page.
        assertEquals("package:${activity.packageName}", settings.dataString)
    }

    @Test
    fun pickedContactGetsTheSavedTone() {
        val activity = launch(rationale = false)
        activity.getSharedPreferences("my_preferences", Context.MODE_PRIVATE).edit()
            .putString("tone", "file:///sdcard/Ringtones/Dog.ogg").commit()
        // nextStartedActivityForResult captures the pick intent so that its result can be fed back
        // with receiveResult.
        activity.contactPickerLauncher!!.launch(Intent(Intent.ACTION_PICK).setType(ContactsContract.Contacts.CONTENT_TYPE))
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val contact = Uri.parse("content://com.android.contacts/contacts/7")
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(contact))
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails if the activity made no update or more than one.
        val update = shadowOf(activity.contentResolver).updateStatements.single()
        // The update must target exactly the contact URI that the pick returned.
        assertEquals(contact, update.uri)
        assertEquals("file:///sdcard/Ringtones/Dog.ogg", update.contentValues.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE))
    }
}
