/*
 * Holds one sound entry (image URLs, name, sound URL, info text, category, playing and favourite
 * flags) and copies it through an Android Parcel. writeToParcel and ParcelCreator must keep the
 * same field order; any change to one has to be made in both.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class SoundsModelWallpaper(
    @SerializedName("id")
    val id: Int = 0,
    var imageUrl: MutableList<String>,
    var name: String,
    var soundUrl: String,
    var isPlaying: Boolean = false,
    var soundInfo:String,
    var category:Int,
    var isFav:Boolean=false
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Booleans go out as 1 or 0, because Parcel is written with writeInt here.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeStringList(imageUrl)
        out.writeString(name)
        out.writeString(soundUrl)
        out.writeInt(if (isPlaying) 1 else 0)
        out.writeString(soundInfo)
        out.writeInt(category)
        out.writeInt(if (isFav) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SoundsModelWallpaper> = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<SoundsModelWallpaper> {
        override fun createFromParcel(parcel: Parcel): SoundsModelWallpaper {
            // The `!!` reads throw NullPointerException if the parcel holds null in a list or
            // string slot.
            return SoundsModelWallpaper(
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<SoundsModelWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
