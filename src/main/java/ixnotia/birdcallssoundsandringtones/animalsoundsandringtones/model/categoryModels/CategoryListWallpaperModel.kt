package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.categoryModels

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModelWallpaper

@Keep
data class CategoryListWallpaperModel(
    val categoryId: Int,
    val categoryName: String,
    val categoryList: List<SoundsModelWallpaper>?
) : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, name, a 0/1 null flag, then
     * size and that many items. Changing either side alone misaligns every later read.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readInt(), // categoryId
        parcel.readString()!!, // categoryName
        if (parcel.readInt() != 0) {
            mutableListOf<SoundsModelWallpaper>().apply {
                val listSize = parcel.readInt() // Get the size of the list
                repeat(listSize) {
                    // Read each SoundsModelWallpaper
                    add(SoundsModelWallpaper.CREATOR.createFromParcel(parcel))
                }
            }
        } else {
            null // If the categoryList is null, set it to null
        }
    )

    /**
     * Each item writes itself with the same flags, so the item count written first must match the
     * number of items that follow.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(categoryId)
        parcel.writeString(categoryName)
        if (categoryList != null) {
            parcel.writeInt(1) // Write 1 to indicate that the list is not null
            parcel.writeInt(categoryList.size) // Write the size of the list first
            categoryList.forEach { wallpaper ->
                wallpaper.writeToParcel(parcel, flags) // Write each SoundsModelWallpaper to the parcel
            }
        } else {
            parcel.writeInt(0) // Write 0 to indicate that the list is null
        }
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CategoryListWallpaperModel> {
            override fun createFromParcel(parcel: Parcel) = CategoryListWallpaperModel(parcel)
            override fun newArray(size: Int) = arrayOfNulls<CategoryListWallpaperModel>(size)
        }
    }
}
