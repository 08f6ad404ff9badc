/*
 * Whenever the in-app update flow returns any result but RESULT_OK, the home screen shows a dialog
 * saying the update is required; RESULT_OK shows nothing.
 */
package home

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import jallavex.DismissClickListener

/**
 * Result of the in-app update flow (HomeFragment.updateLauncher).
 */
class UpdateResultCallback(private val fragment: HomeFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(activityResult: ActivityResult) {
        with(fragment) {
            // Every code other than RESULT_OK leads to the dialog, a cancel included.
            if (activityResult.resultCode != Activity.RESULT_OK) {
                // A fragment no longer attached has no context, so no dialog is shown then.
                context?.let {
                    val dialog = AlertDialog.Builder(it)
                        .setTitle(resources.getString(2132018079))
                    dialog.setIcon(2131231291)
                    dialog.setMessage("Cool features and bug fixes are added in the new version. Update is required.")
                    // Back presses and taps outside leave the dialog open; Ok is its only button.
                    dialog.setCancelable(false)
                    dialog.setPositiveButton("Ok", DismissClickListener(this))
                    dialog.create().show()
                }
            }
        }
    }
}
