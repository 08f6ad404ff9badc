package permissions

import app.pronunciation.PermissionBottomSheet
import app.ui.adlayout.logAnalyticsEvent
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.appcompat.widget.j_2
import com.applovin.impl.sdk.ad.b_2
import com.yandex.mobile.ads.impl.v70
import com.yandex.mobile.ads.impl.zi
import mapping.ValueMapper
import org.json.JSONArray
import parsers.BundleParser
import permissionsupport.RationaleChecker
import pipeline.Stage
import pipeline.StageResult
import result.ResultCallback
import viewsupport.ContentPayload
import viewsupport.ViewSupport

class PermissionCallback(val target: Any, val method: Int) : BundleParser, zi.d_2,
    ResultCallback, ValueMapper {
    override fun a(value: Long): Long {
        return (this.target as v70).a(value)
    }

    /**
     * method selects the behaviour: 1 hands the JSON array to b_2.M, and any other value returns
     * the input as a StageResult.
     */
    override fun apply(input: Any?): Any? {
        when (method) {
            1 -> {
                return b_2.M(this.target as b_2, input as JSONArray?)
            }

            else -> {
                val result = input as StageResult?
                this.target as Stage
                return result
            }
        }
    }

    fun commitContent(
        inputContentInfoCompat: InputContentInfo?,
        flags: Int,
        opts: Bundle?
    ): Boolean {
        var inputContentInfoCompat = inputContentInfoCompat
        var opts = opts
        // Flag bit 1 asks for a read permission on the content before it is handed over.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            // A failed permission request stops here: nothing is delivered and false is returned.
            try {
                inputContentInfoCompat!!.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }

            // The caller's bundle is copied before the extra is added, so the opts passed in is
            // left unchanged; a null bundle gets a new one.
            opts = if (opts == null) Bundle() else Bundle(opts)
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfoCompat!!.impl.inputContentInfo as Parcelable?)
        }
        val impl = inputContentInfoCompat!!.impl
        val clip = ClipData(impl.description, ClipData.Item(impl.contentUri))
        val builder: ContentPayload.Builder =
            if (Build.VERSION.SDK_INT >= 31) {
                ContentPayload.ApiBuilder(clip, 2)
            } else {
                ContentPayload.LegacyBuilder().apply {
                    this.clipData = clip
                    this.source = 2
                }
            }

        builder.setLinkUri(impl.linkUri)
        builder.setExtras(opts)
        // Returns true only when receiveContent returns null.
        return ViewSupport.receiveContent(this.target as j_2, builder.build()) == null
    }

    override fun onPermissionResult(permissions: Any?) {

        // Any one of the four grants counts as allowed; a missing key counts as denied because of
        // the == true comparison.
        val isReadGranted = (permissions as Map<String, Boolean>).get("android.permission.READ_EXTERNAL_STORAGE") == true
        val isWriteGranted = permissions["android.permission.WRITE_EXTERNAL_STORAGE"] == true
        val isReadMediaAudioGranted = permissions["android.permission.READ_MEDIA_AUDIO"] == true
        val isReadGrantedN = permissions["android.permission.READ_MEDIA_VISUAL_USER_SELECTED"] == true

        val activity = this.target as MainActivity

        if (isReadGranted || isWriteGranted || isReadMediaAudioGranted || isReadGrantedN) {
            // Analytics failures are logged and swallowed so they never stop the permission flow.
            try {
                logAnalyticsEvent(activity, "read_write_permission_allowed")
            } catch (e: Exception) {
                Log.d("checkContactTone", "permissionMenu: ${e.toString()}")

            }
        } else {
            try {
                logAnalyticsEvent(activity, "read_write_permission_denied")
            } catch (e: Exception) {
                Log.d("checkContactTone", "permissionMenu: ${e.toString()}")


            }
            // If a rationale should be shown for any of these three permissions, the bottom sheet
            // explains; otherwise the app settings screen opens instead.
            if (RationaleChecker.shouldShowRationale(
                    activity,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) || RationaleChecker.shouldShowRationale(
                    activity,
                    "android.permission.READ_EXTERNAL_STORAGE"
                ) ||
                RationaleChecker.shouldShowRationale(activity, "android.permission.READ_MEDIA_AUDIO")
            ) {
                val dialog = PermissionBottomSheet(
                    "ReadWrite",
                    2
                )
                dialog.show(
                    activity.e(),
                    "permissionDenialBottomSheetDialogFragment"
                )
            } else {
                activity.openAppSettings()
            }

        }
    }

}
