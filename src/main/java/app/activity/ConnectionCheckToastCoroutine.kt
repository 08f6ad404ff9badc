/*
 * Shows a short, fixed English toast on the given MainActivity saying there is no internet
 * connection.
 */
package app.activity

import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity

fun connectionCheckToast(activity: MainActivity) {
    Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show()
}
