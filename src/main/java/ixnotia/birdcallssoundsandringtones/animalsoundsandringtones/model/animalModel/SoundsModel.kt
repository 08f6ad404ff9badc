/*
 * Carries one sound entry between Android components through hand-written Parcelable code, and is
 * also marked for kotlinx.serialization. writeToParcel and CREATOR.createFromParcel must handle
 * the same fields in the same order, because a Parcel stores values by position, not by name.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class SoundsModel(
    @SerializedName("id")
    val id: Int = 0,
    var imageUrl: List<String>,
    var name: String,
    var soundUrl: String,
    var isPlaying: Boolean = false,
    var soundInfo: String,
    var category: Int,
    var isFav: Boolean = false
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeStringList(imageUrl)
        parcel.writeString(name)
        parcel.writeString(soundUrl)
        // Booleans are written as ints, 1 for true and 0 for false, and the reader turns any
        // nonzero value back into true.
        parcel.writeInt(if (isPlaying) 1 else 0)
        parcel.writeString(soundInfo)
        parcel.writeInt(category)
        parcel.writeInt(if (isFav) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoundsModel> = object : Parcelable.Creator<SoundsModel> {
            override fun createFromParcel(parcel: Parcel): SoundsModel {
                return SoundsModel(
                    parcel.readInt(),
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SoundsModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
