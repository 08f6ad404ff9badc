package app.ui.adlayout

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

// The helpers in the call form some screens use: the receiver as the first argument.

fun findNavController(fragment: Fragment): NavController? = fragment.findNavController()

fun showSystemBars(activity: FragmentActivity) = activity.showSystemBars()

fun hideSystemBars(activity: FragmentActivity) = activity.hideSystemBars()

fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

fun isDarkMode(context: Context): Boolean = context.isDarkMode()

fun makeGone(view: View) = view.makeGone()
