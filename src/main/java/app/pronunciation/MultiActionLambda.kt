/*
 * Runs one of two unrelated actions, picked by kind, and casts receiver and argument to the types
 * that kind expects; a mismatched pair throws ClassCastException. Kind 0 handles the type 3
 * ringtone action of a MainBottomSheetDialog: it checks the network first, then the contacts or
 * storage permission, then the write-settings permission, and calls prepareRingtone only when both
 * permissions are granted. Kind 1 maps GoProFragment.defaultPageLimit to a plan number for
 * PurchaseManager.launchPurchase and logs an analytics event before each launch. The return value
 * is always Unit.
 */
package app.pronunciation

import android.content.Context
import android.provider.Settings
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.premium.GoProFragment
import app.billing2.PurchaseManager
import app.ui.adlayout.hasContactsOrStoragePermission
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.logAnalyticsEvent

/**
 * Kind 0: MainBottomSheetDialog — sets ringtone type 3, checks the "contacts" and system-settings
 * permissions, then either shows PermissionBottomSheetDialogFragment or calls
 * MainBottomSheetDialog.prepareRingtone(...), always ending with dialog.dismiss().
 * Kind 1: GoProFragment — logs the selected plan and starts its purchase
 * (1=monthly, 2=lifetime, 3=six-months).
 */
class MultiActionLambda(
    private val kind: Int,
    private val receiver: Any,
    private val argument: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val dialog = receiver as MainBottomSheetDialog
                val activity = argument as FragmentActivity
                // ringtoneType is stored on the dialog before any check because prepareRingtone
                // below reads it from there.
                dialog.ringtoneType = 3
                if (activity.isNetworkAvailable()) {
                    // The three branches cover every permission combination, so with a network the
                    // sheet is closed on every path. Only one permission dialog is shown per
                    // click, contacts first, so a user lacking both sees the settings request on a
                    // later click.
                    if (!activity.hasContactsOrStoragePermission()) {
                        // If the sheet is no longer attached, activity is null and no permission
                        // dialog appears, but the sheet is still dismissed.
                        dialog.activity?.let { fragmentActivity ->
                            PermissionDialogFragment("contacts")
                                .show(
                                    fragmentActivity.supportFragmentManager,
                                    "permissionBottomSheetDialogFragment",
                                )
                        }
                        dialog.dismiss()
                    } else if (!Settings.System.canWrite(activity) && activity.hasContactsOrStoragePermission()) {
                        dialog.activity?.let { fragmentActivity ->
                            PermissionDialogFragment("modifySettings")
                                .show(
                                    fragmentActivity.supportFragmentManager,
                                    "permissionBottomSheetDialogFragment",
                                )
                        }
                        dialog.dismiss()
                    } else if (Settings.System.canWrite(activity) && activity.hasContactsOrStoragePermission()) {
                        MainBottomSheetDialog.prepareRingtone(
                            dialog,
                            dialog.ringtoneType,
                            dialog.sound,
                        )
                        dialog.dismiss()
                    }
                } else {
                    Toast.makeText(activity, "No Ringtone Found", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
                Unit
            }

            1 -> {
                val fragment = receiver as GoProFragment
                val activity = argument as FragmentActivity
                // These are separate ifs, but defaultPageLimit matches at most one, so at most one
                // purchase starts. Any other value, for example 0, starts no purchase and logs
                // nothing.
                if (fragment.defaultPageLimit == 2) {
                    fragment.logAnalyticsEvent("Premium_purchased_lifetime")
                    PurchaseManager.launchPurchase(activity, 2)
                }
                if (fragment.defaultPageLimit == 1) {
                    fragment.logAnalyticsEvent("Premium_purchased_monthly")
                    PurchaseManager.launchPurchase(activity, 1)
                }
                if (fragment.defaultPageLimit == 3) {
                    fragment.logAnalyticsEvent("Premium_purchased_six_months")
                    PurchaseManager.launchPurchase(activity, 3)
                }
                Unit
            }

            // Other kinds of this merged lambda belong to library internals (DataStore file
            // lookup), not to the app.
            else -> Unit
        }
    }
}
