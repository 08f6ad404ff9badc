/*
 * Checks whether the device's default time zone names one of a fixed list of cities. It also holds
 * shared media player state.
 */
package app.billing2

import android.media.MediaPlayer
import android.util.Log

import androidx.media3.exoplayer.ExoPlayer

import java.util.TimeZone

object RussiaTimeZoneChecker {
    val russianZones by lazy {arrayOf(
        "Kaliningrad", "Kirov", "Moscow", "Volgograd", "Samara", "Saratov", "Yekaterinburg",
        "Omsk", "Barnaul", "Krasnoyarsk", "Novosibirsk", "Irkutsk", "Chita", "Vladivostok",
        "Magadan", "Sakhalin", "Srednekolymsk", "Anadyr", "Kamchatka",
        "Yakutsk", "Tomsk", "Astrakhan", "Ulyanovsk", "Novokuznetsk", "Khandyga", "Ust-Nera"
    )}
        /**
         * Computed once when the object is initialized, as the segment after the first slash. For
         * example, "Europe/Moscow" gives "Moscow", while an id without a slash gives Unit, which
         * matches nothing.
         */
        val timeZoneRegion: Any = TimeZone.getDefault().id
        .split("/")
        .let { if (it.size >= 2) it[1] else Unit }

    fun containsRussiaTimeZone(): Boolean {

        // Matching uses exact string equality against the value captured at initialization, so a
        // time zone changed later is not seen.
        return russianZones.any {
            if (it == timeZoneRegion) {
                Log.d("TimeZoneTag", "containsRussiaTimeZone: true")
            }
            it == timeZoneRegion
        }
    }
    /**
     * Must be assigned before the first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var audioPlayer: ExoPlayer

    var mediaPlayer: MediaPlayer? = MediaPlayer()

    /** The shared sound player of the sound lists (SoundsAdapter creates it; screens stop/release it). */
    var sharedPlayer: com.google.android.exoplayer2.ExoPlayer? = null

    /**
     * Starts at -1, which is outside any list index.
     */
    var playingIndex = -1


}
