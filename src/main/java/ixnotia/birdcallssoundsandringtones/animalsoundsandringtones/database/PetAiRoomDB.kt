/*
 * Holds one pet's profile (id, image, type, name, date of birth and breed) as a value that can be
 * parcelled, serialized with kotlinx or mapped by Gson, with id defaulting to 0.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.database

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Keep
@Parcelize
data class PetAiRoomDB(
    @field:com.google.gson.annotations.SerializedName("id")
    val id: Int = 0,
    var animalImage: String?,
    var animalType: String,
    var animalName: String,
    var animalDOB: String,
    var animalBreed: String
) : Parcelable
