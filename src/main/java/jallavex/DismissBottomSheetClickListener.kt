/*
 * Click handler for the title of the update sheet: it asks MainActivity for notification
 * permission and then dismisses the fragment's appUpdateDialog.
 */
package jallavex

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment

internal class DismissBottomSheetClickListener(private val fragment: HomeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        MainActivity.getInstance().requestNotificationPermission()
        fragment.appUpdateDialog.dismiss()
    }
}
