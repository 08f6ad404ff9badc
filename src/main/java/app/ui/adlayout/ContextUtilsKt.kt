/*
 * Answers questions about the device environment through Context extension functions: whether
 * night mode is on, whether the active network uses a usable transport, and whether contacts,
 * storage or audio permissions are granted. Each function reads system state afresh on every call
 * and shares no state with the others. The permission checks pick their rule by API level, because
 * newer levels use media and contacts permissions where older ones use storage permissions.
 */
package app.ui.adlayout

import android.Manifest
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat

/**
 * Masks uiMode down to its night bits, so UI_MODE_NIGHT_UNDEFINED counts as not dark, just like
 * UI_MODE_NIGHT_NO.
 */
fun Context.isDarkMode(): Boolean {
    val currentNightMode =
        resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
    return currentNightMode == Configuration.UI_MODE_NIGHT_YES
}


/**
 * Returns false when there is no active network or it has no capabilities. Otherwise it returns
 * true only for Wi-Fi, cellular or ethernet transports, and any other transport gives false. It
 * looks at the transport alone, not at whether the network has validated internet access.
 */
fun Context.isNetworkAvailable(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = cm.activeNetwork ?: return false
    val actNw =
        cm.getNetworkCapabilities(network) ?: return false
    return when {
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
        actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
        else -> false
    }
}



fun Context.hasContactsOrStoragePermission(): Boolean {
    return when {
        // API 34 and newer take the first branch, API 33 alone takes the second, and every older
        // level uses the storage-and-contacts rule below.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> {
            // From API 34, any contacts permission or partial media access is enough.
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        // On API 33 only a contacts permission counts. On API 32 and lower, one storage permission
        // and one contacts permission are both needed, so READ_CONTACTS without storage access
        // returns false there.
        Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> {
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        else -> {
            (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == android.content.pm.PackageManager.PERMISSION_GRANTED)
        }
    }
}


/**
 * From API 33 READ_MEDIA_AUDIO alone decides. Below that, read and write external storage must
 * both be granted, which is stricter than the either-or storage test in
 * hasContactsOrStoragePermission.
 */
fun Context.hasAudioPermission(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_AUDIO) == android.content.pm.PackageManager.PERMISSION_GRANTED
    } else {
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == android.content.pm.PackageManager.PERMISSION_GRANTED
    }
}
