package app.ui.adlayout

import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment

// Minimal START stand-in so MainActivity/SplashFragment build; the ADS version replaces it.
fun Any.logAnalyticsEvent(clickText: String) {
    Log.d("analytics", clickText)
}

fun FragmentActivity.showSystemBars() {}

fun FragmentActivity.hideSystemBars() {}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

fun Fragment.findNavController(): NavController? =
    if (isAdded) NavHostFragment.findNavController(this) else null
