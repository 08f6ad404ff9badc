package ads.nativead

/**
 * Native ad layout of a slot. NativeAdLoader.bindNativeAd and app.ui.adlayout (applyCardStyle,
 * inflateAdLayout) switch on the ordinal, so the order is fixed: 0..17 = ad_unified2 ..
 * ad_video_layout, 18 = view-pager layout, 19 = NativeAdConfig.customLayout.
 */
enum class AdLayoutId {
    TWO_A, TWO_B,
    THREE_A, THREE_B,
    FOUR_A, FOUR_B,
    FIVE_A, FIVE_B,
    SIX_A, SIX_B,
    SEVEN_A, SEVEN_B,
    EIGHT_A,
    NINE_A,
    TEN_A,
    ELEVEN_A,
    TILE,
    VIDEO,
    VIEWPAGER,
    CUSTOM
}
