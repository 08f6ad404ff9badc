package ads.nativead

import android.view.View
import android.view.ViewGroup

/**
 * One native ad slot: where the ad goes (container, the frame it is bound into, the frame of the
 * loading placeholder), which layout, which ad unit, and the card and text styling
 * NativeAdLoader applies. Colours are colour ints; ratingBackground is a drawable resource;
 * ratingTint, iconBackgroundColor and ratingTextColor are colour strings.
 */
data class NativeAdConfig(
    val nativeAdContainer: View,
    val adFrame: ViewGroup,
    val loadingAdFrame: ViewGroup,
    val layoutId: AdLayoutId,
    val adUnitId: String,
    val adFrameStroke: Int = 0,
    val adFrameStrokeWidth: Float = 0f,
    val headlineColor: Int? = null,
    val adFrameBackground: Int = 0,
    val adFrameCorner: Int = 0,
    val bodyColor: Int? = null,
    val ctaBackgroundColor: Int? = null,
    val ratingBackground: Int? = null,
    val ratingTint: String? = null,
    val adFramePaddingStart: Int = 0,
    val adFramePaddingTop: Int = 0,
    val adFramePaddingEnd: Int = 0,
    val adFramePaddingBottom: Int = 0,
    val adFrameElevation: Int = 0,
    val customLayout: Int? = null,
    val iconRoundPercent: Float = 0.2f,
    val iconBackgroundColor: String = "",
    val ctaTextColor: Int? = null,
    val ratingCornerRadius: Float = 0f,
    val ratingTextColor: String = "",
    val isEnabled: Boolean = true,
) {
    /** The loading placeholder's frame, hidden when a load fails or the ad is on view. */
    val loadingView: View get() = loadingAdFrame
}
