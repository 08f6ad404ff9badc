package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalDetectionModel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * Gson reads the key "detected_classes"; kotlinx.serialization uses the property name instead.
 */
@Serializable
@Keep
data class AnimalDetectionResponse(
    @SerializedName("detected_classes") var detectedClasses: List<DetectedClasses> = listOf(),
    @SerializedName("image") var image: DetectionImage? = null,
)

/** The analysed image as the server stores it; `url` is server-relative. */
@Serializable
@Keep
data class DetectionImage(@SerializedName("url") var url: String? = null)
