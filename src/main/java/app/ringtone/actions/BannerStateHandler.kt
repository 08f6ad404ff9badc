/*
 * Handles a callback whose meaning depends on kind. Kind 0 reads the data as a banner status
 * string for a RingtoneFragment, and any other kind sets a View's alpha from a number.
 */
package app.ringtone.actions

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.ringtone.RingtoneFragment
import app.ui.adlayout.makeGone

class BannerStateHandler(val target: Any, val kind: Int) : (Any?) -> Unit {
  override fun invoke(data: Any?) {
    when (kind) {
      0 -> {
        // Data that is not a String throws ClassCastException here, and strings other than the two
        // below are ignored.
        data as String
        if (data == "inner banner already loaded") (target as RingtoneFragment).setupYandexBanner()
        if (data == "inner banner loaded") (target as RingtoneFragment).binding.included.yandexLoadingBannerTv.makeGone()
      }
      else -> (target as View).alpha = (data as Number).toDouble().toFloat()
    }
  }
}
