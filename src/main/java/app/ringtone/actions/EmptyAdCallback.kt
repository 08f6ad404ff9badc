/*
 * Native ad callback that ignores both the load flag and the ad.
 */
package app.ringtone.actions

import com.google.android.gms.ads.nativead.NativeAd

object EmptyAdCallback : (Boolean, NativeAd?) -> Unit {
  override fun invoke(loaded: Boolean, ad: NativeAd?) {
  }
}
