/*
 * The saved tone string is written into the picked contact's CUSTOM_RINGTONE column through the
 * content resolver, and an analytics event follows. An exception from the update is caught and
 * logged.
 */
package app.activity

import android.app.Activity
import android.content.ContentValues
import android.provider.ContactsContract
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.prefs.PreferencesManager
import app.ui.adlayout.logAnalyticsEvent
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

/**
 * The contact picked for a ringtone (MainActivity.contactPickerLauncher): the sound the sheet saved
 * under "tone" becomes that contact's ringtone. A cancelled pick changes nothing.
 */
class ContactRingtoneCallback(private val activity: MainActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        // The flag is reset before any early return, so it clears on cancel and on a missing tone
        // too.
        MainActivity.isContactPickerOpen = false
        val contactUri = result.data?.data
        if (result.resultCode != Activity.RESULT_OK || contactUri == null) return
        // Without a stored "tone" string there is nothing to assign, and the contact is left as it
        // was.
        val tone = PreferencesManager(activity).prefs?.getString("tone", null) ?: return
        val values = ContentValues().apply { put(ContactsContract.Contacts.CUSTOM_RINGTONE, tone) }
        try {
            activity.contentResolver.update(contactUri, values, null, null)
            // This line is reached only when the update did not throw, so the event is not logged
            // after an exception.
            activity.logAnalyticsEvent("contact_ringtone_set")
        } catch (e: Exception) {
            Log.d("checkContactTone", "contact ringtone: $e")
        }
    }
}
