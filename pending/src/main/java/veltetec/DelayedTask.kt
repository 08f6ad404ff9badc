/*
 * Runnable whose three untyped arguments are cast according to type. Type 0 takes them as
 * fragment, context and sound list, and it replays the first visible sound when autoplay is on,
 * the device is online and no interstitial is showing. Any other type passes them on to g_2.a.
 */
package veltetec

import android.content.Context
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import ads.InterstitialManager

class DelayedTask(val first: Any?, val second: Any?, val third: Any?,val type:Int) : Runnable {
        override fun run() {
            if (type == 0) {
                // These casts throw ClassCastException if the arguments are not passed in this
                // order, and the context must also be a MainActivity.
                val fragment = first as VelteTecFragment
                val context = second as Context
                val soundsModel = third as List<*>
                if (VelteTecFragment.isNetworkConnected(context as MainActivity)) {
                    if (fragment.autoplay && !InterstitialManager.isShowing) {
                        // If N gives no holder for the first visible position, the fragment keeps
                        // the play, wave and progress views it stored for an earlier row, and the
                        // guard below can still use them.
                        val viewHolder =
                            fragment.bindingVelteTec.recyclerView.N(
                                fragment.getFirstVisiblePosition()
                            )
                        if (viewHolder != null) {
                            fragment.playButton =
                                viewHolder.itemView.findViewById(R.id.next_button)
                            fragment.waveAnimation =
                                viewHolder.itemView.findViewById(R.id.wave_animation)
                            fragment.loadingProgress =
                                viewHolder.itemView.findViewById(R.id.progress_bar)
                        }

                        // This is cleared before the guard, so isPlaying is false even when no
                        // sound gets played.
                        fragment.isPlaying = false
                        val currentVisiblePosition = fragment.getFirstVisiblePosition()
                        // Example with five sounds: position -1 or 5 skips playback, and so does
                        // any control that is still null; positions 0 to 4 play.
                        if (currentVisiblePosition >= 0 && currentVisiblePosition < soundsModel.size && fragment.playButton != null && fragment.waveAnimation != null && fragment.loadingProgress != null) {
                            fragment.playSoundAt(
                                currentVisiblePosition,
                                fragment.playButton!!,
                                fragment.waveAnimation!!,
                                fragment.loadingProgress!!
                            )
                        }
                    }
                } else {
                    // Offline, a short check-connection toast is shown only while the fragment
                    // still has a context.
                    fragment.context?.let {
                        Toast.makeText(it as MainActivity, fragment.resources.getString(R.string.check_connection), Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                // Any type other than 0 expects a String, then a g_2, then an l_2, and forwards
                // them in that order.
                val callback = third as T9.l_2
                com.vungle.ads.internal.util.g_2.a(first as String, second as com.vungle.ads.internal.util.g_2, callback)
            }
        }

}
