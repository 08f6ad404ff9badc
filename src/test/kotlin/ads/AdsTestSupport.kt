/*
 * Helpers for the ad tests. host builds a FragmentActivity taken through its lifecycle to resumed.
 * network sets the shadow ConnectivityManager's state, and idle advances the main looper's clock.
 * reset clears purchases, both interstitial managers, app-open state and the loading dialog. The
 * managers keep this state between tests, so tests call reset first in setUp.
 */
package ads

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity
import app.ads.interstitial.InterstitialAdManager
import app.billing2.PurchaseManager
import app.dialog.LoadingDialog
import app.openad.AppOpenManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Shared set-up of the ad tests: a resumed host activity, the network state, cleared ad state. */
object AdsTestSupport {
    fun host(): FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /** Wi-Fi up (online = true) or no network at all. */
    fun network(context: Context, online: Boolean) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val shadow = shadowOf(cm)
        if (online) {
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            // The capabilities are attached to the current active network, so it reports Wi-Fi
            // transport.
            shadow.setNetworkCapabilities(cm.activeNetwork, caps)
        } else {
            // Both the default-network flag and the network info are cleared, so either way of
            // checking sees no network.
            shadow.setDefaultNetworkActive(false)
            shadow.setActiveNetworkInfo(null)
        }
    }

    fun idle(millis: Long = 0) {
        // Runs the main-looper tasks due within the given span; 0 runs only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
    }

    fun reset() {
        PurchaseManager.hasPurchases = false
        InterstitialManager.apply {
            interstitialAd = null; isLoading = false; isShowing = false; lastAdShownTime = 0L
            // The reload timer is cancelled, not just dropped, so it cannot fire into a later
            // test.
            reloadTimer?.cancel(); reloadTimer = null
        }
        InterstitialAdManager.apply { loadedAd = null; loading = false; showing = false; lastShownMillis = 0L }
        AppOpenManager.lastDismissTime = 0L
        AppOpenManager.isShowingAd = false
        AppOpenManager.isShowAd = true
        // Dropping the dialog reference lets tests check that a show created a new one.
        LoadingDialog.loadingDialog = null
        // SystemClock starts near 0 under Robolectric; the app runs long after boot.
        if (SystemClock.elapsedRealtime() < 60_000) idle(60_000)
    }
}
