/*
 * Network callback that reports a MainActivity's connectivity changes to resultCallback as a flag
 * plus a message. When a network becomes available, it reads the current Wi-Fi SSID on the main
 * thread in the activity's lifecycle scope and reports true with that name. When the network is
 * lost or unavailable, it reports false with a localized no-internet string and dismisses the
 * shared loadingDialog.
 */
package app.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.wifi.WifiManager
import android.util.Log
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import app.dialogs.loadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InternetConnectionCallback(
    private val activity: MainActivity,
    private val context: Context,
    private val resultCallback: (Boolean, String) -> Unit
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        activity.lifecycleScope.launch(Dispatchers.Main) {
            val wifiManager =
                context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            var wifiSSID = wifiInfo.ssid
            // The platform returns SSIDs wrapped in double quotes, so "Home" with its quotes
            // becomes Home.
            wifiSSID = wifiSSID.trim('"')
            resultCallback(true, wifiSSID)
        }
    }

    override fun onLosing(network: Network, maxMsToLive: Int) {
        super.onLosing(network, maxMsToLive)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        resultCallback(false, context.getString(R.string.noInternet))
        // If dismiss throws IllegalArgumentException, the error is only logged and loadingDialog
        // keeps its old value, because the assignment to null is skipped.
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e: IllegalArgumentException) {
            Log.i("Tlogs", ": ${e.message}")
        }
    }

    override fun onUnavailable() {
        super.onUnavailable()
        try {
            loadingDialog?.dismiss()
            loadingDialog = null
        } catch (e: IllegalArgumentException) {
            Log.i("Tlogs", ": ${e.message}")
        }
        // Unlike onLost, the dialog is dismissed here before the result is reported, and a
        // different string resource is sent.
        resultCallback(false, context.resources.getString(R.string.no_internet_connection_toast))
    }
}
