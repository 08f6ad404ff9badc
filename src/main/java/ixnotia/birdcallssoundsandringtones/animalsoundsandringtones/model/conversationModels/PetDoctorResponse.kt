/*
 * Holds the status, message and data strings of a reply. The names in @SerializedName are the JSON
 * keys, and each field defaults to null.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.conversationModels

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class PetDoctorResponse(
    @SerializedName("status")
    var status: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("data")
    var data: String? = null
)
