package app.feedback.ui

import android.app.Activity
import android.widget.Toast
import androidx.activity.result.ActivityResult
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.feedback.FeedbackFragment
import app.callbacks.ResultCallback
import app.dispatch.SettingsEvent
import app.events.EventPayload
import app.listeners.EventListener
import app.mapping.Mapper
import com.applovin.impl.ge
import com.applovin.impl.tl

/**
 * Callback object shared by several call sites; [owner] is the object each callback works on:
 * the feedback fragment for attachment results, a [ge] for [apply] and an [EventPayload] for [invoke].
 */
class FeedbackAttachmentHandler(val owner: Any) :
    ResultCallback, Mapper.Transform, SettingsEvent {

    /**
     * The source is dropped and the payload becomes owner, which is what invoke delivers.
     */
    constructor(source: EventListener.Source, payload: EventPayload) : this(payload)

    // Adds the picked attachments to the feedback fragment, at most six
    override fun onResult(result: Any?) {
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

    override fun apply(value: Any?): Any? {
        return ge.w(owner as ge, value as tl)
    }

    /**
     * Delivers the owner payload to the given listener.
     */
    override fun invoke(listener: Any?) {
        (listener as EventListener).onEvent(owner as EventPayload)
    }
}
