/*
 * Dialog button listener that logs the click and opens this app's system details settings page,
 * addressed by a package URI of the application package name.
 */
package app.ringtone.actions

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import app.ui.adlayout.logAnalyticsEvent

class OpenSettingsClickListener(private val fragment: RingtoneFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.logAnalyticsEvent("btn_open_settings_clicked")
        val uri = Uri.fromParts("package", fragment.context?.applicationContext?.packageName, null)
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri)
        // NEW_TASK is required because the activity is started from the application context rather
        // than an activity. With no fragment context, nothing starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        fragment.context?.applicationContext?.startActivity(intent)
    }
}
