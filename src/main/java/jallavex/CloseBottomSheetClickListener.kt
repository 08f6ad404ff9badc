/*
 * On click, asks MainActivity to request notification permission and then dismisses the fragment's
 * notification dialog.
 */
package jallavex

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment

internal class CloseBottomSheetClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainActivity.getInstance().requestNotificationPermission()
        fragment.notificationDialog.dismiss()
    }
}
