package app.pronunciation

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.ui.adlayout.logAnalyticsEvent
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import compat.ActivityPermissions
import events.EventFlags
import events.ListenerEvents
import player.PlaybackEngine
import player.PlaybackPlayer
import remoteconfig.CombinedConfigContinuation
import remoteconfig.RemoteConfigHolder
import result.ResultCallback

/**
 * One class serves three callbacks, and target must match the one invoked. It is a
 * PermissionBottomSheet for onResult, a PlaybackEngine for deliver and a RemoteConfigHolder for
 * then.
 */
class PermissionMapListener(private val target: Any):ResultCallback<Map<String, Boolean>>,
    SuccessContinuation<Void, Any>, ListenerEvents.FlagsCallback<Any> {
    override fun onResult(permissionsResult: Map<String, Boolean>) {
        val fragment = target as PermissionBottomSheet
        val context = fragment.activity ?: return
        var allGranted = false
        // Each entry is handled on its own. Several granted entries invoke the callback several
        // times, and several denied ones can open several sheets or settings screens. An empty map
        // does nothing.
        permissionsResult.forEach { (_, isGranted) ->
            if (isGranted) {
                fragment.logAnalyticsEvent("camera_permission_allowed")
                fragment.callback?.invoke("allowed")
                if(!allGranted){
                    allGranted=true
                }
            }else{
                // Permission is denied
                fragment.logAnalyticsEvent("camera_permission_denied")
                // Ask again through the denial sheet while a rationale may still be shown
                if (ActivityPermissions.shouldShowRationale(context, Manifest.permission.CAMERA)) {
                    val permissionBottomSheet =
                        PermissionBottomSheet("cameraPermission")
                    permissionBottomSheet.show(
                        context.supportFragmentManager,
                        "permissionDenialBottomSheetDialogFragment"
                    )
                } else {
                    // Permission is permanently denied, direct user to app settings
                    fragment.activity?.let { activity ->
                        val intent =
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.packageName, null)
                            ).apply {
                                // FLAG_ACTIVITY_NEW_TASK opens the settings screen as its own
                                // task.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                        fragment.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun deliver(listener: Any, flags: EventFlags) {
        val playerListener = listener as PlaybackPlayer.Listener
        val engine = target as PlaybackEngine
        // The raw flags are wrapped as Events and delivered with the engine's playerWrapper as the
        // player.
        val events = PlaybackPlayer.Events(flags)
        playerListener.onEvents(engine.playerWrapper, events)
    }

    /**
     * The incoming result is ignored; only its completion triggers the reads.
     */
    override fun then(result: Void?): Task<Any> {
        val config = target as RemoteConfigHolder
        val primaryTask = config.primaryCache.b()
        val secondaryTask = config.secondaryCache.b()
        // whenAllComplete waits for both tasks even if one fails, so the continuation always sees
        // both outcomes.
        val bothCompleted = Tasks.whenAllComplete(primaryTask, secondaryTask)
        val continuation = CombinedConfigContinuation(config, primaryTask, secondaryTask)
        // The combining step runs on the config's executor.
        return bothCompleted.continueWithTask(config.executor, continuation)
    }
}
