/*
 * Routes several callbacks to one stored target whose type depends on the callback:
 * storage-permission results go to a RingtoneFragment, product-details replies to a
 * CompletionSignal, and onWaitFinished to an M5_2 object, while applyDisplayRefreshRate writes
 * frame timings into a FrameReleaseHelper. Each method casts target to the type it needs, so an
 * instance works only for the callbacks that match the object it was built with, and any other
 * call throws ClassCastException. The secondary constructor makes the completion signal the
 * target.
 */
package app.billing

import android.Manifest
import android.provider.Settings
import android.view.Display
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import app.billing3.BillingManager
import app.ringtone.actions.AudioUriCoroutine
import app.ringtone.actions.DismissClickListener
import app.ringtone.actions.OpenSettingsClickListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.M5_2
import kotlinx.coroutines.launch

class CallbackForwarder(private val target: Any) :
    ActivityResultCallback<Map<String, Boolean>>,
    ActivationBarrierCallback,
    ProductDetailsResponseListener {

    constructor(manager: BillingManager, completion: CompletionSignal) : this(completion)

    override fun onActivityResult(permissions: Map<String, Boolean>) {
        val f = target as RingtoneFragment
        // A permission missing from the map counts as denied, because null == true is false; any
        // one of the three being granted is enough.
        val granted = permissions[Manifest.permission.READ_EXTERNAL_STORAGE] == true ||
                permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] == true ||
                permissions[Manifest.permission.READ_MEDIA_AUDIO] == true

        if (!granted) {
            // If the fragment has no context, the denied case shows nothing.
            f.context?.let {
                AlertDialog.Builder(it)
                    .setTitle(R.string.permission_required)
                    .setMessage(R.string.please_grant_the_permission_in_settings_to_proceed)
                    .setCancelable(true)
                    .setPositiveButton(R.string.settings, OpenSettingsClickListener(f))
                    .setNegativeButton(R.string.not_now, DismissClickListener())
                    .create()
                    .show()
            }
        } else {
            // Any exception thrown in this branch is caught and dropped, so the callback still
            // returns normally.
            try {
                // With write-settings access, the pending sound is handled by a coroutine on the
                // fragment's lifecycle scope using DispatcherHolder.dispatcher, so it is cancelled
                // along with that scope; without access, openWriteSettings is called instead.
                if (Settings.System.canWrite(f.context)) {
                    val pendingSound = f.pendingSound
                    if (pendingSound != null) {
                        f.lifecycleScope.launch(
                            DispatcherHolder.dispatcher,
                            block = AudioUriCoroutine(
                                pendingSound,
                                f
                            )
                        )
                    }
                } else {
                    f.openWriteSettings()
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onProductDetailsResponse(result: BillingResult, details: List<ProductDetails>) {
        val d = target as CompletionSignal
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            BillingManager.log("Failed to retrieve SUBS prices: " + result.debugMessage)
        } else {
            for (productDetails in details) {
                BillingManager.log("Subscription product details: $productDetails")
                // Results are appended to the shared BillingManager.subscriptionDetails list, and
                // nothing here clears it, so repeated queries add entries again.
                BillingManager.subscriptionDetails.get().add(productDetails)
            }
        }
        // The signal is completed on both the failure and success paths, including when the
        // details list is empty.
        d.complete(Unit)
    }

    override fun onWaitFinished() {
        val o = target as M5_2
        M5_2.a(o)
    }

    fun applyDisplayRefreshRate(display: Display?) {
        val helper = target as FrameReleaseHelper
        val refreshRate: Float? = display?.refreshRate
        if (refreshRate != null) {
            // Frame duration in nanoseconds; the adjusted duration is 80% of it.
            helper.frameDurationUs = (1.0E9 / refreshRate).toLong()
            // At 60 Hz, 1e9/60 truncates to 16666666, and 16666666 * 80 / 100 gives 13333332;
            // multiplying before dividing loses less to integer division.
            helper.adjustedFrameDurationUs =
                helper.frameDurationUs * 80L / 100L

        } else {
            // A null display gives no rate, so both fields get the same fixed negative value and a
            // warning is logged.
            helper.frameDurationUs = -9223372036854775807L
            helper.adjustedFrameDurationUs = -9223372036854775807L

            Logger.warn("VideoFrameReleaseHelper", "Unable to query display refresh rate")
        }
    }
}
