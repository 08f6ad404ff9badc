/*
 * Pairs a category id with an optional list of SoundsModel items and turns it into an Android
 * Parcel by hand. writeToParcel writes the id, a presence flag, then the size and each item.
 * CategoryListCreator reads these back in the same order, so the two must change together.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.categoryModels

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel

@Keep
data class CategoryListModel(
    val catId: Int,
    val catList: List<SoundsModel>?
) : Parcelable {


    class CategoryListCreator :  Parcelable.Creator<CategoryListModel>{
        override fun createFromParcel(parcel: Parcel): CategoryListModel {
            val id = parcel.readInt()
            // A leading 0 marks a null list
            val list = if (parcel.readInt()==0)
                null
            else {
                val size = parcel.readInt()
                ArrayList<SoundsModel>(size).apply {
                    repeat(size){
                        // Each item reads its own fields from the shared parcel position, in the
                        // order SoundsModel wrote them.
                        add(SoundsModel.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return CategoryListModel(id, list)
        }

        override fun newArray(size: Int): Array<CategoryListModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(catId)
        if (catList==null)
            out.writeInt(0)
        else{
            // An empty list still writes 1 and size 0, so it comes back empty, not null.
            out.writeInt(1)
            out.writeInt(catList.size)
            catList.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryListModel> = CategoryListCreator()

    }
}
