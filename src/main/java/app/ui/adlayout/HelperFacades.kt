package app.ui.adlayout

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

// The helpers in the call forms some screens use: receiver as the first argument, or through the
// names of the Java facade classes.

fun findNavController(fragment: Fragment): NavController? = fragment.findNavController()

fun showSystemBars(activity: FragmentActivity) = activity.showSystemBars()

fun hideSystemBars(activity: FragmentActivity) = activity.hideSystemBars()

fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

fun isDarkMode(context: Context): Boolean = context.isDarkMode()

fun makeGone(view: View) = view.makeGone()

object ViewHelpers {
    @JvmStatic
    fun logAnalyticsEvent(receiver: Any, text: String) = receiver.logAnalyticsEvent(text)

    /** setClickListener in its compiled-defaults form: bit 1 of mask = context, 2 = analytics, 4 = rate. */
    @JvmStatic
    fun setOnSafeClickListener(view: View, context: Context?, analytics: String?, rateMills: Long, action: () -> Any?, mask: Int) =
        view.setClickListener(
            if (mask and 1 != 0) null else context,
            if (mask and 2 != 0 || analytics == null) "" else analytics,
            if (mask and 4 != 0) 600L else rateMills,
            action
        )
}

object AdLayoutUtilsKt {
    @JvmStatic
    fun findNavController(fragment: Fragment): NavController? = fragment.findNavController()
}

object ContextUtils {
    @JvmStatic
    fun isDarkMode(context: Context): Boolean = context.isDarkMode()

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()
}
