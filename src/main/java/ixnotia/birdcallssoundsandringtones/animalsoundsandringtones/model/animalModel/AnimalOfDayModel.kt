/*
 * Holds one animal record as Gson builds it from JSON: each property is bound to a JSON key by
 * @SerializedName, and @Keep stops code shrinking from removing or renaming the class.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Category

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its field
 * null instead of failing the parse; snake_case keys such as sound_info map to camelCase names.
 */
@Keep
data class AnimalOfDayModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("category")
    var category: Category? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("sound_info")
    var soundInfo: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("color")
    var color: String? = null,
    @SerializedName("textcolor")
    var textcolor: String? = null,
    @SerializedName("is_deleted")
    var isDeleted: Boolean? = null,
    @SerializedName("last_modified")
    var lastModified: String? = null
)
