/*
 * Gives the current version number from VersionSource through one shared instance.
 */
package app.info

import versioning.VersionSource

class AppInfo {
    companion object {
        val instance = AppInfo()
    }

    fun getVersion(): Int {
        return VersionSource.current()
    }
}
