package app.billing2

import android.util.Log
import java.util.TimeZone

/**
 * Smallest RussiaTimeZoneChecker the ad layer needs until START's version lands on main (the
 * owner's version replaces this one).
 */
object RussiaTimeZoneChecker {
    val russianZones by lazy {arrayOf(
        "Kaliningrad", "Kirov", "Moscow", "Volgograd", "Samara", "Saratov", "Yekaterinburg",
        "Omsk", "Barnaul", "Krasnoyarsk", "Novosibirsk", "Irkutsk", "Chita", "Vladivostok",
        "Magadan", "Sakhalin", "Srednekolymsk", "Anadyr", "Kamchatka"
    )}
    val timeZoneRegion: Any = TimeZone.getDefault().id
        .split("/")
        .let { if (it.size >= 2) it[1] else Unit }

    fun containsRussiaTimeZone(): Boolean {
        return russianZones.any {
            if (it == timeZoneRegion) {
                Log.d("TimeZoneTag", "containsRussiaTimeZone: true")
            }
            it == timeZoneRegion
        }
    }
}
