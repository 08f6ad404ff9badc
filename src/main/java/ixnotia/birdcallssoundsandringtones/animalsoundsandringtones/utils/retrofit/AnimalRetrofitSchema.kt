/*
 * Holds the data classes that describe categories, sounds, images and favourite sounds as
 * exchanged in JSON. Each class carries Gson's SerializedName keys and kotlinx.serialization's
 * Serializable, so either library can map the same payload. Keep keeps the classes from being
 * removed or renamed by code shrinking.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

object AnimalRetrofitSchema {

    /**
     * Every SerializedName key equals its property name, so both libraries use the same JSON keys;
     * kotlinx decoding fills a missing is_deleted with false.
     */
    @Serializable
    @Keep
    data class Category(
        @SerializedName("id")
        val id: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("last_modified")
        val last_modified: String,
        @SerializedName("created_at")
        val created_at: String,
        @SerializedName("is_deleted")
        val is_deleted: Boolean = false
    )

    /**
     * The properties other than id are var, so an instance can be changed after decoding; for
     * kotlinx, a missing id becomes 0 and a missing category null.
     */
    @Keep
    @Serializable
    data class Favsound(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("imageUrl")
        var imageUrl: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("soundUrl")
        var soundUrl: String,
        // Gson reads this field as "isplaying", kotlinx.serialization as "isPlaying"
        @SerializedName("isplaying")
        var isPlaying: Boolean? = false,
        @SerializedName("category")
        var category: Int? = null
    )

    /**
     * The sound and category fields are plain integers, not nested objects, and none has a
     * default, so kotlinx decoding requires every key.
     */
    @Keep
    @Serializable
    data class Image(
        @SerializedName("id")
        val id: Int,
        @SerializedName("url")
        val url: String,
        @SerializedName("last_modified")
        val last_modified: String,
        @SerializedName("sound")
        val sound: Int,
        @SerializedName("category")
        val category: Int
    )

    /**
     * Only id and isPlaying have defaults, 0 and false, so kotlinx decoding requires every other
     * key.
     */
    @Keep
    @Serializable
    data class Sound(
        @SerializedName("id")
        val id: Int = 0,
        @SerializedName("name")
        val name: String,
        @SerializedName("url")
        val url: String,
        @SerializedName("last_modified")
        val last_modified: String,
        @SerializedName("category")
        val category: Int,
        @SerializedName("isPlaying")
        val isPlaying: Boolean = false,
        @SerializedName("sound_info")
        val sound_info: String
    )
}
