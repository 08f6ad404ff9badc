/*
 * Holds one detected animal from the detection response and lets it pass between Android
 * components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in
 * the same order. The nullable date is stored as a presence flag followed by its value.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class DetectedClasses(
    @SerializedName("detectionId") var detectionId: Int = 0,
    @SerializedName("Animal Name") var animalName: String? = null,
    @SerializedName("Animal Type") var animalType: String? = null,
    @SerializedName("Animal Scientific Name") var animalScientificName: String? = null,
    @SerializedName("Animal Information") var animalInformation: String? = null,
    @SerializedName("images") var images: List<String> = emptyList(),
    var date: Long? = 0,
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(detectionId)
        parcel.writeString(animalName)
        parcel.writeString(animalType)
        parcel.writeString(animalScientificName)
        parcel.writeString(animalInformation)
        parcel.writeStringList(images)
        // Writes 0 for a missing date, or 1 followed by the long, so the reader can restore null;
        // for example, date 1700 is written as 1 and then 1700.
        if (date == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(date!!)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetectedClasses> = object : Parcelable.Creator<DetectedClasses> {
            // Reads the fields in exactly the order writeToParcel writes them. A change to either
            // method must be mirrored in the other, or every later field is read from the wrong
            // position.
            override fun createFromParcel(parcel: Parcel): DetectedClasses {
                return DetectedClasses(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() == 0) null else parcel.readLong() // Handle nullable Long
                )
            }

            override fun newArray(size: Int): Array<DetectedClasses?> {
                return arrayOfNulls(size)
            }
        }
    }
}
