package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * A screen's native ad slot: adFrame receives the bound ad layout, loadingAdFrame the loading
 * placeholder while the ad loads (NativeAdLoader).
 */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val adFrame = FrameLayout(context)
    val loadingAdFrame = FrameLayout(context)

    init {
        addView(adFrame, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        addView(loadingAdFrame, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun show() {
        visibility = VISIBLE
    }
}
