/*
 * Handles a tap on a search row's play button. It logs an analytics event and stops whichever
 * other row was marked playing. Then, if a Wi-Fi or mobile network is active, it puts the row into
 * its loading state and starts the sound through the adapter. It writes its progress into the
 * adapter's shared fields (playIcon, loadingBar, playAnimation, playingPosition,
 * lastPlayedPosition, currentSound), which the adapter's player listener reads later to move the
 * row from loading to playing or stopped.
 */
package app.search2

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.search.SearchFragment
import java.util.Locale
import app.ui.adlayout.logAnalyticsEvent
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient

class PlaySoundAction(
    private val position: Int,
    private val holder: SearchResultsAdapter.SearchViewHolder,
    private val adapter: SearchResultsAdapter
) : () -> Unit {
    override fun invoke() {
        // A position outside the current list makes the tap do nothing.
        if (position < 0 || position >= adapter.sounds.size || adapter.sounds[position] == null) return

        var animalName = adapter.sounds[position].name
        animalName = animalName.lowercase(Locale.ROOT)
        adapter.logAnalyticsEvent("${animalName}_btn_play_search_screen")
        SearchFragment.audioPlayer?.addListener(adapter)

        adapter.playIcon = holder.pauseIcon

        // Only a different row is reset; with lastPlayedPosition at -1 (its reset value) or equal
        // to this position, nothing is cleared.
        if (adapter.lastPlayedPosition != -1 && adapter.lastPlayedPosition != position) {
            SearchFragment.audioPlayer?.pause()
            adapter.sounds[adapter.lastPlayedPosition].isPlaying = false
            adapter.notifyItemChanged(adapter.lastPlayedPosition)
        }

        val connectivityManager =
            adapter.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // Any other active network type, or none at all, shows a toast and returns before the row
        // enters its loading state.
        if (networkInfo == null || networkInfo.type != ConnectivityManager.TYPE_WIFI &&
            networkInfo.type != ConnectivityManager.TYPE_MOBILE
        ) {
            android.widget.Toast.makeText(
                adapter.context,
                "No Internet Connection",
                android.widget.Toast.LENGTH_SHORT
            ).show()
            return
        }

        adapter.loadingBar = holder.loadingBar
        holder.playButton.visibility = View.INVISIBLE
        holder.loadingBar.visibility = View.VISIBLE

        val soundUrl = RetrofitClient.mediaUrl(adapter.sounds[position].soundUrl)
        adapter.playAnimation = holder.playAnimation
        adapter.playingPosition = position

        SearchFragment.audioPlayer?.stop()
        SearchFragment.audioPlayer?.pause()

        try {
            adapter.playUrl(soundUrl)
            // Set only when playUrl returns normally; a thrown exception is logged and the row
            // restored.
            adapter.lastPlayedPosition = position
        } catch (e: Exception) {
            Log.i("Tlogs", ": ${e.message}")
            holder.loadingBar.visibility = View.INVISIBLE
            holder.playButton.visibility = View.VISIBLE
            return
        }

        adapter.currentSound = adapter.sounds[position]
    }
}
