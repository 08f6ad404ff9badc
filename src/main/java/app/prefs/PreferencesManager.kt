package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Smallest PreferencesManager MyApplication needs until DATA's full version lands on main (the
 * owner's version replaces this one).
 */
class PreferencesManager(context: Context) {

    companion object {
        var instance: PreferencesManager? = null
    }

    val prefs: SharedPreferences? = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
    val preferences: SharedPreferences? get() = prefs

    fun getString(key: String): String? {
        return prefs!!.getString(key, "en")
    }
}
