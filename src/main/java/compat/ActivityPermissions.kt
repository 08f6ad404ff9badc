package compat

import android.app.Activity
import androidx.core.app.ActivityCompat

/** Runtime-permission calls of an activity. */
object ActivityPermissions {
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
}
