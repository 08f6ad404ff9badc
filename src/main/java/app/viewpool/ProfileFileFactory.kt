/*
 * Supplies the JSON file in the app's internal files directory that holds the named view pool
 * profile.
 */
package app.viewpool

import android.content.Context
import java.io.File

class ProfileFileFactory(
    private val context: Context,
    private val profileName: String
) : () -> File {

    override fun invoke(): File {
        return File(context.filesDir, "divkit_optimized_viewpool_profile_$profileName.json")
    }
}
