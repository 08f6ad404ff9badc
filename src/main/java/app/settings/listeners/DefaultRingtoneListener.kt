/*
 * Responds to the default-ringtone switch. Every change logs an event and flips
 * fragment.isReloadPending. Turning the switch on needs permission to write system settings.
 * Without that permission, the user is sent to this package's permission screen and "defaultRing"
 * is stored as false. With it, the flipped flag is stored. The code then either opens sound
 * settings on UPSIDE_DOWN_CAKE, or writes the system default ringtone URI as the phone ringtone
 * and shows a toast. Turning the switch off stores false and tries to restore the URI saved under
 * "tone".
 */
package app.settings.listeners

import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.settings.SettingsFragment
import app.ui.adlayout.logAnalyticsEvent

class DefaultRingtoneListener(
    private val activity: FragmentActivity,
    private val fragment: SettingsFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        compoundButton: CompoundButton,
        isChecked: Boolean,
    ) {
        val activity = activity
        val fragment = fragment
        activity.logAnalyticsEvent("set_default_ring_changed")
        // The flag is flipped rather than taken from isChecked, so the stored value depends on
        // earlier changes. Starting from false, the first check stores true.
        fragment.isReloadPending = !fragment.isReloadPending
        if (isChecked) {
            // Settings.System.canWrite reports whether this app may change system settings, which
            // setActualDefaultRingtoneUri requires.
            if (Settings.System.canWrite(fragment.context)) {
                fragment.prefs.putBoolean("defaultRing", fragment.isReloadPending)
                val context: Context? = fragment.context
                if (context != null) {
                    // Any exception from the activity launch or the ringtone calls is swallowed.
                    // By that point "defaultRing" has already been written.
                    try {
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            fragment.startActivity(
                                Intent(
                                    Settings.ACTION_SOUND_SETTINGS,
                                ),
                            )
                        } else {
                            val uri =
                                RingtoneManager.getDefaultUri(
                                    RingtoneManager.TYPE_RINGTONE,
                                )
                            if (uri != null) {
                                RingtoneManager.setActualDefaultRingtoneUri(
                                    context,
                                    RingtoneManager.TYPE_RINGTONE,
                                    uri,
                                )
                                Toast
                                    .makeText(
                                        context,
                                        2132017845,
                                        Toast.LENGTH_SHORT,
                                    ).show()
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            } else {
                // The "package:" URI points the permission screen at this app only.
                val intent =
                    Intent("android.settings.action.MANAGE_WRITE_SETTINGS")
                intent.setData(
                    Uri.parse(
                        StringBuilder(
                            "package:",
                        ).apply {
                            append(
                                fragment.context?.packageName,
                            )
                        }.toString(),
                    ),
                )
                fragment.startActivity(intent)
                fragment.prefs.putBoolean("defaultRing", false)
            }
        } else {
            fragment.prefs.putBoolean("defaultRing", false)
            try {
                // Any failure while parsing or resolving the saved tone is caught below and
                // swallowed, which leaves the current ringtone unchanged.
                val uri: Uri? = Uri.parse(fragment.prefs.getString("tone"))
                if (uri != null) {
                    val title =
                        RingtoneManager
                            .getRingtone(
                                fragment.context,
                                uri,
                            ).getTitle(
                                fragment.context,
                            ).toString()
                    // Only restore the saved tone when it resolves to a titled ringtone
                    if (title != "") {
                        RingtoneManager.setActualDefaultRingtoneUri(
                            fragment.context,
                            RingtoneManager.TYPE_RINGTONE,
                            uri,
                        )
                    }
                }
            } catch (e: Exception) {
            }
        }
    }
}
