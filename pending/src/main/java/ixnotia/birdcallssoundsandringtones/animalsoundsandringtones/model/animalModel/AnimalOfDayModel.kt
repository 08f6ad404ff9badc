package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel

import W6.b_2
import androidx.annotation.Keep
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.AnimalRetrofitSchema.Category

/**
 * Every field is nullable and defaults to null, so any absent value stays null and readers must
 * null-check each one.
 */
@Keep
data class AnimalOfDayModel(
    @b_2("id")
    var id: Int? = null,
    @b_2("category")
    var category: Category? = null,
    @b_2("name")
    var name: String? = null,
    @b_2("url")
    var url: String? = null,
    @b_2("sound_info")
    var soundInfo: String? = null,
    @b_2("description")
    var description: String? = null,
    @b_2("color")
    var color: String? = null,
    @b_2("textcolor")
    var textcolor: String? = null,
    @b_2("is_deleted")
    var isDeleted: Boolean? = null,
    @b_2("last_modified")
    var lastModified: String? = null
)
