/*
 * Row click handler that shows an interstitial ad and then marks the row's sound as not playing
 * and redraws it. RussiaTimeZoneChecker.containsRussiaTimeZone picks the ad path. A false result
 * goes to InterstitialManager.showInterstitial and a true result goes to
 * InterstitialAdManager.showIfAllowed. Each path gets a callback that stops the adapter's playback
 * on any event other than on_impression.
 */
package app.sounds.ui

import android.view.View
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ads.InterstitialManager
import app.ads.interstitial.InterstitialAdManager
import app.billing2.RussiaTimeZoneChecker

class PermissionClickListener(private val position: Int, private val holder: SoundsAdapter.SoundViewHolder,
                     private val adapter: SoundsAdapter) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Guards against a position that is stale after the list shrank; a click outside the
        // current list does nothing.
        if (position < adapter.differ.currentList.size) {
            val inRussianTimeZone =
                RussiaTimeZoneChecker.containsRussiaTimeZone()
            // Both branches cast the holder's context to MainActivity, so the row must live in
            // that activity or the cast throws.
            if (!inRussianTimeZone) {
                InterstitialManager.showInterstitial(
                    AdImpressionRefresh(adapter),
                    holder.context as MainActivity
                )
            } else {
                InterstitialAdManager.showIfAllowed(
                    AdImpressionRefreshAlt(adapter),
                    holder.context as MainActivity
                )
            }
            (adapter.differ.currentList[position] as SoundsModel).isPlaying = false
            // Redraws only this row, so its play state reflects the cleared flag.
            adapter.notifyItemChanged(position)
        }
    }
}
