package app.feedback.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.feedback.FeedbackFragment

/**
 * The feedback screen's screenshot picker result; [owner] is the feedback fragment. (The merged
 * SDK callbacks of the decompiled class, AppLovin and event-bus internals, are not built.)
 */
class FeedbackAttachmentHandler(val owner: Any) : ActivityResultCallback<ActivityResult> {

    // Adds the picked attachments to the feedback fragment, at most six
    override fun onActivityResult(result: ActivityResult) {
        // Both casts throw unless this instance was built with the feedback fragment as owner.
        val activityResult = result as ActivityResult
        val fragment = owner as FeedbackFragment

        // A cancelled pick leaves the attachment list untouched.
        if (activityResult.resultCode != Activity.RESULT_OK) return
        // Any exception is swallowed; URIs added before it stay in the list.
        try {
            val data = activityResult.data
            val clipData = data?.clipData
            val imageUris = fragment.imageUris

            if (clipData != null) {
                for (i in 0 until data!!.clipData!!.itemCount) {
                    // The cap is checked before each add. With four already attached, picking five
                    // adds two, shows the toast once and stops.
                    if (imageUris.size >= 6) {
                        fragment.context?.let {
                            Toast.makeText(it, R.string.max_file_allow, Toast.LENGTH_SHORT).show()
                        }
                        break
                    }
                    data.clipData?.getItemAt(i)?.uri?.let { imageUris.add(it) }
                }
                fragment.binding!!.resultList.adapter?.notifyDataSetChanged()
            } else {
                val uri = data?.data
                uri?.let { imageUris.add(it) }
                fragment.binding!!.resultList.adapter?.notifyDataSetChanged()
            }
        } catch (ignored: Exception) {
        }
    }
}
