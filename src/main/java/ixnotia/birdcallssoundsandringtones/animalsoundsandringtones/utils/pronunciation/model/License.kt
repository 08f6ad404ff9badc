/*
 * Holds a license's name and URL, both nullable, for Gson or kotlinx.serialization.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.pronunciation.model

import com.google.gson.annotations.SerializedName

import kotlinx.serialization.Serializable

@Serializable
data class License(
    @SerializedName("name") var name: String?,
    @SerializedName("url") var url: String?,
)
