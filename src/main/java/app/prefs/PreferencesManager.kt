/*
 * Wraps the private "my_preferences" SharedPreferences file with getters and setters for theme,
 * grid span, rating flag, play count, language strings and wallpaper URIs. Most methods
 * dereference prefs with !!, so they throw if it is null. The two wallpaper setters use safe calls
 * and write nothing instead. Every write goes through apply(), which updates memory at once and
 * persists asynchronously.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.config.AppConfig
import java.util.Locale

class PreferencesManager(context: Context) {

    companion object {
        var instance: PreferencesManager? = null;
    }

    val prefs: SharedPreferences? = context.getSharedPreferences("my_preferences", Context.MODE_PRIVATE)
    val preferences get() = prefs
    val span @JvmName("spanValue") get() = getSpan()
    val ratingShow @JvmName("ratingShowValue") get() = getRatingShow()
    fun getSelectedTheme() = getAppTheme()
    fun getViewMode() = getSpan()
    fun getPlayCount() = prefs!!.getInt("play_count", 0)
    /**
     * A missing key counts as 0, so the first call stores 1, and a stored 4 becomes 5.
     */
    fun increasePlayCount() = prefs!!.edit().putInt("play_count", getPlayCount() + 1).apply()

    fun getString(key: String): String? {
        // A missing key returns "en" rather than null.
        return prefs!!.getString(key, "en");
    }


    fun getAppTheme(): Int {
        return prefs!!.getInt("APP_THEME", 0);
    }

    /** The change-UI screen's choice, read back by getAppTheme. */
    fun setAppTheme(theme: Int) = prefs!!.edit().putInt("APP_THEME", theme).apply()


    fun getSpan(): Int {
        // The default span is 1, and span and getViewMode read this same key.
        return prefs!!.getInt("span", 1);
    }


    fun getRatingShow(): Int {
        // 0 means the rating has not been shown yet, and setRatingShown stores 1.
        return prefs!!.getInt("rating_show", 0);
    }


    /**
     * For a missing key, this falls back to the code of the first AppConfig language that matches
     * the device locale's language, or else the literal "English". For example, a "fr" device with
     * "fr" listed gets "fr".
     */
    fun getLocalizedString(key: String?): String? {

        var defaultLocalizedString = "English";
        for (position in 0 until AppConfig.languages.size) {
            if (AppConfig.languages[position].code.equals(Locale.getDefault().language)) {
                defaultLocalizedString = AppConfig.languages[position].code;
                break;
            }
        }
        return prefs!!.getString(key, defaultLocalizedString);
    }


    // Method to store a string value
    fun putString(key: String?, value: String?) {
        val editor = prefs!!.edit()
        editor.putString(key, value)
        editor.apply()
    }

    // Method to store a boolean value
    fun putBoolean(key: String?, value: Boolean?) {
        val editor = prefs!!.edit()
        // value!! throws on a null Boolean, so callers must pass a non-null value.
        editor.putBoolean(key, value!!)
        editor.apply()
    }

    fun setFirstRunDone() {
        val editor = prefs!!.edit()
        editor.putBoolean("is_first", false)
        editor.apply()
    }

    fun setRatingShown() {
        val editor = prefs!!.edit()
        editor.putInt("rating_show", 1)
        editor.apply()
    }

    fun saveString(key: String?, value: String?) {
        val editor = prefs!!.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun setTheme(theme: String?) {
        val editor = prefs!!.edit()
        editor.putString("theme", theme)
        editor.apply()
    }

    fun setWallpaperHome(wallpaper: String?) {
        // The safe calls skip the write when prefs is null instead of throwing.
        prefs?.edit()?.putString("wallpaperHome", wallpaper)?.apply()
    }

    fun setWallpaperLock(wallpaper: String?) {
        prefs?.edit()?.putString("wallpaperLock", wallpaper)?.apply()
    }

    /** The crop screen's names for setWallpaperHome / setWallpaperLock. */
    fun setHomeScreenUri(uri: String?) = setWallpaperHome(uri)
    /**
     * Both crop-screen setters write the same keys as the wallpaper setters.
     */
    fun setLockScreenUri(uri: String?) = setWallpaperLock(uri)
}
