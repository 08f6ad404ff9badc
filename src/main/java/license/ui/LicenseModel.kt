/*
 * Holds the display data for one license row; only the channel name may be null.
 */
package license.ui

data class LicenseModel(
    val animalName: String,
    val animalChannelName: String?,
    val animalSoundUrl: String,
    val soundLicenseUrl: String,
    val soundLicenseType: String
)
