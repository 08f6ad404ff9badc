/*
 * Finds the navigation controller, either from the activity's host view id or from a view inside a
 * nav host.
 */
package navigation

import android.app.Activity
import android.view.View
import androidx.navigation.NavController
import androidx.navigation.Navigation
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

object NavControllerLookup {
    /** The controller of the activity's nav host (activity_main's nav_gameplay). */
    fun get(activity: Activity): NavController =
        Navigation.findNavController(activity, R.id.nav_gameplay)

    /**
     * Searches up from the view for a controller and throws IllegalStateException when none is
     * found.
     */
    fun findNavController(view: View): NavController = Navigation.findNavController(view)
}
