/*
 * Loads native ads through the Google Mobile Ads AdLoader and renders them into container views
 * described by a NativeAdConfig. The busy flags and ad slots live in a companion object shared by
 * every loader and listener, so a second request for a slot is skipped while one is still in
 * flight. requestNativeAd and loadExitAd first swap a loading placeholder into the config's views
 * and then start a request, and the listeners reset the busy flag on success or failure. The exit
 * listener binds a loaded ad straight into the current ExitFragment, while home results go to a
 * callback. bindNativeAd inflates a layout chosen by the config, fills and styles each asset view
 * that layout contains, and registers the ad with the view as its last step.
 */
package ads.nativead

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.app.MyApplication
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.exit_screen.ExitFragment

import app.billing2.PurchaseManager
import app.config.AppConfig
import app.ui.adlayout.applyCardStyle
import app.ui.adlayout.inflateAdLayout
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.makeVisible

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView

import handlers.ExitOnNativeAdLoaded
import listeners.HomeOnNativeAdLoaded
import logging.AdLogger

/**
 * Wraps the Activity that serves as the context for AdLoader.Builder, for layout inflation in
 * bindNativeAd and for the network check in requestNativeAd.
 */
class NativeAdLoader(val activity: Activity) {

    /**
     * Static state shared by all instances and listeners. Each loading flag is set to true just
     * before a request and reset to false in the matching listener's load or failure callback. In
     * this file homeNativeAd and exitNativeAd are only read or cleared, never assigned a loaded
     * ad.
     */
    companion object {
        var isHomeAdLoading = false
        var isExitAdLoading = false
        var homeNativeAd: NativeAd? = null
        var exitNativeAd: NativeAd? = null
        var spareNativeAd: NativeAd? = null
    }

    /**
     * Reports the outcome of a request started by loadHomeAd to
     * MyApplication.instance.nativeAdCallback. Every forward is skipped quietly when no callback
     * is set.
     */
    class HomeAdListener : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            AdLogger.log(this,"Failed to load due to : ErrorCode = ${adError.code} && ErrorCause = ${adError.cause} && ErrorMessage = ${adError.message}")
            // Resetting the flag lets the next loadHomeAd or requestNativeAd call issue a new
            // request.
            isHomeAdLoading = false
            MyApplication.instance.nativeAdCallback?.onFailed()
        }

        override fun onAdImpression() {
            super.onAdImpression()

            AdLogger.log(this,"ad impression")

            // Clearing the slot after the first impression makes the next requestNativeAd call
            // start a fresh load instead of rebinding an ad that has already been shown.
            homeNativeAd = null

            MyApplication.instance.nativeAdCallback?.onImpression()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            isHomeAdLoading = false

            AdLogger.log(this,"ad loaded")

            // Precondition: homeNativeAd must already hold the loaded ad when this fires, because
            // a null value throws NullPointerException at the !!.
            MyApplication.instance.nativeAdCallback?.onLoaded(homeNativeAd!!)
        }
    }


    /**
     * Used by loadExitAd. Rather than reporting through a callback, it works directly on the
     * fragment stored in MyApplication.exitFragment.
     */
    class ExitAdListener : AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            AdLogger.log(this,"Failed to load exit native due to : ErrorCode = ${adError.code} && ErrorCause = ${adError.cause} && ErrorMessage = ${adError.message}")
            isExitAdLoading = false

            (MyApplication.exitFragment as? ExitFragment)?.let {
                it.binding.nativeAd.makeGone()
                ExitFragment.exitAdLoadPending = true
            }
        }

        override fun onAdImpression() {
            super.onAdImpression()

            AdLogger.log(this,"ad exit native impression")
        }

        override fun onAdLoaded() {
            super.onAdLoaded()

            AdLogger.log(this, "ad exit native loaded")
            isExitAdLoading = false

            // The bind runs only when exitNativeAd is non-null, the stored fragment is an
            // ExitFragment and that fragment is still attached to an activity. If any link in this
            // chain is missing, binding is skipped without any log.
            exitNativeAd?.let { ad ->
                (MyApplication.exitFragment as? ExitFragment)?.let { current ->
                    current.activity?.let {
                        current.binding.nativeAd.let {nativeAd->
                            val adFrame = nativeAd.adFrame
                            val adLoadingFrame = nativeAd.loadingAdFrame
                            val pageSize = AppConfig.pageSize
                            // Page size 2 selects SIX_B. Page size 1 and every other value,
                            // including 0 or negative numbers, select SIX_A.
                            val layoutId = when(pageSize){
                                1 -> AdLayoutId.SIX_A
                                2 -> AdLayoutId.SIX_B
                                else -> AdLayoutId.SIX_A
                            }

                            val adUnitId = it.resources.getString(R.string.label_primary_button)
                            val adFrameStroke = ContextCompat.getColor(it, R.color.transparent)
                            // A zero width together with a transparent stroke colour leaves the
                            // frame with no visible border.
                            val adFrameStrokeWidth = 0F
                            val headlineColor = ContextCompat.getColor(it, 2131100686)
                            val bodyColor = ContextCompat.getColor(it, 2131100686)
                            val adFrameBackground = ContextCompat.getColor(it, 2131099675)

                            // Color.parseColor throws IllegalArgumentException on a malformed
                            // string, and that exception would escape from this listener callback.
                            val adPrimaryColor = Color.parseColor(
                                AppConfig.accentColor)
                            val themeMode = AppConfig.themeMode
                            // Theme mode 2 selects the bg_native_btn drawable and a rating tint
                            // taken from AppConfig.primaryColor. Any other mode passes a null
                            // tint, and bindNativeAd skips tinting when the tint is null.
                            val adPrimaryBackground = if (themeMode == 2) R.drawable.bg_native_btn else R.drawable.bg_primary
                            val ratingTint = if (themeMode == 2) AppConfig.primaryColor else null

                            val config = NativeAdConfig(
                                nativeAdContainer = nativeAd,
                                adFrame = adFrame,
                                loadingAdFrame = adLoadingFrame,
                                layoutId = layoutId,
                                adUnitId = adUnitId,
                                adFrameStroke = adFrameStroke,
                                adFrameStrokeWidth = adFrameStrokeWidth,
                                headlineColor = headlineColor,
                                adFrameBackground = adFrameBackground,
                                adFrameCorner = 2,
                                bodyColor = bodyColor,
                                ctaBackgroundColor = adPrimaryColor,
                                ratingBackground = adPrimaryBackground,
                                ratingTint = ratingTint
                            )

                            // A fresh loader is built around the fragment's activity, since
                            // bindNativeAd needs an activity only to inflate layouts.
                            NativeAdLoader(it).bindNativeAd(ad, config)

                        }
                    }
                }
            }
        }
    }


    /**
     * Renders nativeAd into config.nativeAdContainer, or hides the container entirely when
     * AppConfig.notificationsEnabled is false. The layout is inflated with a null parent because
     * it is attached to config.adFrame by hand, which is what the lint suppression covers. The
     * step order matters: asset views are registered and filled before setNativeAd is called at
     * the end.
     */
    @SuppressLint("InflateParams")
    fun bindNativeAd(nativeAd: NativeAd, config: NativeAdConfig){


        if (AppConfig.notificationsEnabled) {

            config.nativeAdContainer.applyCardStyle(
                config.layoutId,
                config.adFrameBackground,
                config.adFrameCorner.toFloat(),
                config.adFrameElevation,
                config.adFramePaddingStart,
                config.adFramePaddingTop,
                config.adFramePaddingEnd,
                config.adFramePaddingBottom,
                config.adFrameStroke,
                config.adFrameStrokeWidth.toInt()
            )

            // Forcing WRAP_CONTENT makes the container take the height of the inflated ad instead
            // of keeping any fixed height it had before.
            val params = config.nativeAdContainer.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            config.nativeAdContainer.layoutParams = params

            config.nativeAdContainer.makeVisible()
            config.loadingAdFrame.makeGone()
            config.loadingAdFrame.makeGone()


            val inflater = LayoutInflater.from(activity)
            val adView: NativeAdView
            // The branch is chosen by the enum ordinal, so the order of the AdLayoutId constants
            // must stay in step with these branches. Reordering or inserting a constant would
            // silently pick a different layout. An ordinal above 19 throws
            // NoWhenBranchMatchedException.
            when (config.layoutId.ordinal){

                0 -> {
                    adView = inflater.inflate(R.layout.ad_unified2, null) as NativeAdView
                }
                1 -> {
                    adView = inflater.inflate(R.layout.ad_unified2_branded, null) as NativeAdView
                }
                2 -> {
                    adView = inflater.inflate(R.layout.ad_unified3, null) as NativeAdView
                }
                3 -> {
                    adView = inflater.inflate(R.layout.ad_unified3_branded, null) as NativeAdView
                }
                4 -> {
                    adView = inflater.inflate(R.layout.ad_unified4, null) as NativeAdView
                }
                5 -> {
                    adView = inflater.inflate(R.layout.ad_unified4_branded, null) as NativeAdView
                }
                6 -> {
                    adView = inflater.inflate(R.layout.ad_unified5, null) as NativeAdView
                }
                7 -> {
                    adView = inflater.inflate(R.layout.ad_unified5_branded, null) as NativeAdView
                }
                8 -> {
                    adView = inflater.inflate(R.layout.ad_unified6, null) as NativeAdView
                }
                9 -> {
                    adView = inflater.inflate(R.layout.ad_unified6_branded, null) as NativeAdView
                }
                10 -> {
                    adView = inflater.inflate(R.layout.ad_unified7, null) as NativeAdView
                }
                11 -> {
                    adView = inflater.inflate(R.layout.ad_unified7_branded, null) as NativeAdView
                }
                12 -> {
                    adView = inflater.inflate(R.layout.ad_unified8, null) as NativeAdView
                }

                13 -> {
                    adView = inflater.inflate(R.layout.ad_unified9, null) as NativeAdView
                }

                14 -> {
                    adView = inflater.inflate(R.layout.ad_unified10, null) as NativeAdView
                }

                15 -> {
                    adView = inflater.inflate(R.layout.ad_unified11, null) as NativeAdView
                }
                16 -> {
                    adView = inflater.inflate(R.layout.ad_unified_tile_ad, null) as NativeAdView
                }
                17 -> {
                    adView = inflater.inflate(R.layout.ad_video_layout, null) as NativeAdView
                }
                18 -> {
                    adView = inflater.inflate(2131558579, null) as NativeAdView
                }

                // Custom layout from the config; falls back to a default layout if it is missing or fails to inflate
                19 -> {
                    // The !! turns a null customLayout into an exception, so that case and a
                    // failed inflation both reach the same catch. A layout whose root is not a
                    // NativeAdView also ends up in the fallback through the ClassCastException.
                    adView = try {
                        val layout = config.customLayout!!
                        inflater.inflate(layout, null) as NativeAdView
                    }catch (e: Exception){
                        inflater.inflate(R.layout.ad_unified10, null) as NativeAdView
                    }
                }

                else -> throw NoWhenBranchMatchedException()

            }

            // This adFrame is the ImageFilterView inside the inflated layout, not config.adFrame.
            // Its visibility follows the call-to-action text, and it receives the CTA background
            // colour further down.
            val adFrame = adView.findViewById<ImageFilterView>(R.id.adFrame)
            config.adFrame.makeVisible()
            // Clearing the frame first means a rebind replaces the previous ad view instead of
            // stacking a second one under it.
            config.adFrame.removeAllViews()
            config.adFrame.addView(adView)

            // Registering the asset views tells the SDK which views belong to the ad. These
            // assignments must come before setNativeAd at the end of this method.
            adView.headlineView = adView.findViewById(R.id.ad_headline)
            adView.bodyView = adView.findViewById(R.id.ad_body)
            adView.callToActionView = adView.findViewById(R.id.ad_cta)
            adView.iconView = adView.findViewById(R.id.ad_app_icon)
            val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
            // The media view is registered only when the layout contains one, and it is collapsed
            // when the ad carries no media content.
            if (mediaView != null){
                adView.mediaView = mediaView
                if (nativeAd.mediaContent ==null){
                    adView.mediaView?.makeGone()
                }
            }


            // A missing headline or body is made invisible, so it keeps its space, whereas a
            // missing icon is made gone and collapses. Setting isSelected lets a
            // marquee-ellipsized headline scroll.
            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
            if (headlineView != null){
                if (nativeAd.headline == null){
                    headlineView.makeInvisible()
                }else{
                    headlineView.makeVisible()
                    headlineView.text = nativeAd.headline
                    headlineView.isSelected = true
                }
            }

            val bodyView = adView.findViewById<TextView>(R.id.ad_body)
            if (bodyView != null){
                if (nativeAd.body == null){
                    bodyView.makeInvisible()
                }else{
                    bodyView.makeVisible()
                    bodyView.text = nativeAd.body
                }
            }


            val callToActionView = adView.findViewById<TextView>(R.id.ad_cta)
            if (callToActionView != null){
                // The call-to-action text and its surrounding frame share visibility, so an ad
                // with no call-to-action text hides both.
                if (nativeAd.callToAction == null){
                    callToActionView.makeInvisible()
                    adFrame.makeInvisible()
                }else{
                    callToActionView.makeVisible()
                    callToActionView.text = nativeAd.callToAction
                    adFrame.makeVisible()
                }
            }


            if (adView.iconView != null) {
                if (nativeAd.icon == null) {
                    adView.iconView?.makeGone()
                } else {
                    (adView.iconView as ImageView).setImageDrawable(nativeAd.icon!!.drawable)
                    (adView.iconView as ImageView).makeVisible()
                }
            }


            if (adView.priceView != null) {
                if (nativeAd.price == null) {
                    adView.priceView!!.makeGone()
                } else {
                    adView.priceView!!.makeGone()
                    (adView.priceView as TextView).text = nativeAd.price
                }
            }


            if (adView.storeView != null) {
                if (nativeAd.store == null) {
                    adView.storeView!!.makeGone()
                } else {
                    adView.storeView!!.makeGone()
                    (adView.storeView as TextView).text = nativeAd.store
                }
            }

            if (adView.starRatingView != null){
                if (nativeAd.starRating != null)
                    (adView.starRatingView as RatingBar).rating = nativeAd.starRating!!.toFloat()

                adView.starRatingView!!.makeGone()
            }

            if(adView.advertiserView != null){
                if (nativeAd.advertiser != null){
                    (adView.advertiserView as TextView).text = nativeAd.advertiser
                }
                adView.advertiserView!!.makeGone()
            }


            // The headline falls back to black when the config supplies no colour or when setting
            // the colour throws. The body view below follows the same rule.
            headlineView?.let {
                config.headlineColor.let { color ->
                    if (color != null) {
                        try {
                            it.setTextColor(
                                color
                            )
                        } catch (e: Exception) {
                            it.setTextColor(
                                Color.parseColor(
                                    "#000000"
                                )
                            )
                        }
                    } else {
                        it.setTextColor(
                            Color.parseColor(
                                "#000000"
                            )
                        )
                    }
                }
            }

            bodyView?.let {
                config.bodyColor.let { color ->
                    if (color != null) {
                        try {
                            it.setTextColor(
                                color
                            )
                        } catch (e: Exception) {
                            it.setTextColor(
                                Color.parseColor(
                                    "#000000"
                                )
                            )
                        }
                    } else {
                        it.setTextColor(
                            Color.parseColor(
                                "#000000"
                            )
                        )
                    }
                }
            }


            (adView.iconView as ImageFilterView?)?.let {
                // The cast assumes the icon view is an ImageFilterView. iconBackgroundColor is a
                // colour string, and an empty or unparseable value falls back to light grey
                // #F3F3F3.
                it.roundPercent = config.iconRoundPercent
                if (config.iconBackgroundColor.isNotEmpty()) {
                    try {
                        it.setBackgroundColor(Color.parseColor(config.iconBackgroundColor))
                    } catch (e: Exception) {
                        it.setBackgroundColor(Color.parseColor("#F3F3F3"))
                    }
                } else {
                    it.setBackgroundColor(Color.parseColor("#F3F3F3"))
                }
            }


            val ctaBtnBgColor = config.ctaBackgroundColor
            val ctaBtnTextColor = config.ctaTextColor

            // CTA styling applies only when the layout contains both the frame and the
            // call-to-action text view. The frame's roundPercent comes from AppConfig.dimAlpha as
            // it stands.
            if (adFrame!= null && callToActionView!=null){
                adFrame.roundPercent = AppConfig.dimAlpha
                if (ctaBtnBgColor != null) {
                    try {
                        adFrame.setBackgroundColor(ctaBtnBgColor)
                    } catch (e: Exception) {
                        adFrame.setBackgroundDrawable(ContextCompat.getDrawable(MyApplication.instance, R.drawable.bt_native))
                    }
                } else {
                    // When the config gives no CTA colour, the accent colour is used after its
                    // double quotes are stripped, so "\"#FF5722\"" becomes "#FF5722". The parse
                    // runs before the try, so only the setBackgroundColor call can fall back to
                    // bt_native.
                    val parsed = Color.parseColor(AppConfig.accentColor.replace("\"", "", false))
                    try {
                        adFrame.setBackgroundColor(parsed)
                    } catch (e: Exception) {
                        adFrame.setBackgroundDrawable(ContextCompat.getDrawable(MyApplication.instance, R.drawable.bt_native))
                    }
                }

               // The CTA text is white unless the config supplies a text colour.
               if (ctaBtnTextColor != null) {
                    try {
                        callToActionView.setTextColor(ctaBtnTextColor)
                    } catch (e: Exception) {
                        callToActionView.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                } else {
                   callToActionView.setTextColor(Color.parseColor("#FFFFFF"))
               }

            }
            // ratingProgress is optional in the layouts. ratingBackground holds a drawable
            // resource id, not a colour. The rounded orange GradientDrawable, using
            // ratingCornerRadius, is applied only when that id is null or setting it throws.
            val ratingProgress = adView.findViewById<TextView>(R.id.ratingProgress)
            if (ratingProgress != null){
                val bg = GradientDrawable()
                bg.cornerRadius = config.ratingCornerRadius
                config.ratingBackground.let { color->
                    if (color!=null){
                        try {
                            ratingProgress.setBackgroundResource(color)
                        }catch (e: Exception){
                            bg.setColor(Color.parseColor("#FF9800"))
                            ratingProgress.background = bg
                        }
                    }else{
                        bg.setColor(Color.parseColor("#FF9800"))
                        ratingProgress.background = bg
                    }
                }

                val bgTint = config.ratingTint
                // The tint is applied only in theme mode 2 with a non-null tint string, and it is
                // laid over whichever background was set above. An unparseable tint becomes
                // #FFC700.
                if (bgTint!=null && AppConfig.themeMode == 2){
                    try {
                        ratingProgress.backgroundTintList = ColorStateList.valueOf(Color.parseColor(bgTint))
                    }catch (e: Exception){
                        ratingProgress.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#FFC700"))
                    }
                }

                // The rating text is white when ratingTextColor is empty or unparseable.
                if (config.ratingTextColor.isNotEmpty()) {
                    try {
                        ratingProgress.setTextColor(Color.parseColor(config.ratingTextColor))
                    } catch (e: Exception) {
                        ratingProgress.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                } else {
                    ratingProgress.setTextColor(Color.parseColor("#FFFFFF"))
                }
            }

            // This is called last, after every asset view is registered and filled.
            adView.setNativeAd(nativeAd)

        }else{
            // With notifications disabled the container is hidden, and no inflation or binding
            // happens.
            config.nativeAdContainer.makeGone()
        }

    }


    /**
     * Shows a loading placeholder in the config's views when a config is given, then starts an
     * exit request unless one is already in flight or exitNativeAd is already set. A null config
     * still triggers a load. The card style here always uses background 0 and corner 0, whatever
     * the config holds. The loaded ad reaches the UI only through ExitAdListener binding into
     * ExitFragment, not through _config.
     */
    fun loadExitAd(adId: String , _config: NativeAdConfig?){

        _config?.nativeAdContainer?.let {
            it.applyCardStyle(
                _config.layoutId,
                0,
                0.toFloat(),
                _config.adFrameElevation,
                _config.adFramePaddingStart,
                _config.adFramePaddingTop,
                _config.adFramePaddingEnd,
                _config.adFramePaddingBottom,
                _config.adFrameStroke,
                _config.adFrameStrokeWidth.toInt()
            )
        }

            // The result is null when _config is null. In that case the whole ?. chain below is
            // skipped, so addView never receives a null.
            val _loadingLayout = _config?.let {_c ->
                _c.loadingAdFrame?.let { it1 -> it1.inflateAdLayout(_c.layoutId) }
            }

            _config?.nativeAdContainer?.makeVisible()
            _config?.loadingAdFrame?.makeVisible()
            _config?.loadingAdFrame?.removeAllViews()
            _config?.loadingAdFrame?.addView(_loadingLayout)
            // The frame is made invisible, keeping its space, while the placeholder shows.
            // bindNativeAd later makes it visible again.
            _config?.adFrame?.makeInvisible()


        // When exitNativeAd is already set, no request is made and this method itself binds
        // nothing.
        if (!isExitAdLoading) {
            if (exitNativeAd == null) {
                isExitAdLoading = true
                val adLoader: AdLoader = AdLoader.Builder(activity, adId)
                    .forNativeAd(ExitOnNativeAdLoaded())
                    .withAdListener(ExitAdListener())
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build()
                    )
                    .build()
                // ExitOnNativeAdLoaded receives the loaded ad, while ExitAdListener receives the
                // load, failure and impression events.
                adLoader.loadAd(AdRequest.Builder().build())
                AdLogger.log(this,"load exit ad called with id = $adId")

            }
        }
    }


    /**
     * Starts a home request with no UI work. The result is reported through HomeAdListener to
     * nativeAdCallback. Unlike requestNativeAd, it checks neither homeNativeAd nor network
     * availability before loading.
     */
    fun loadHomeAd (adId: String){
        if (!isHomeAdLoading) {
            if (AppConfig.notificationsEnabled) {
                isHomeAdLoading = true
                val adLoader: AdLoader = AdLoader.Builder(activity, adId)
                    .forNativeAd(HomeOnNativeAdLoaded())
                    .withAdListener(HomeAdListener())
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build()
                    )
                    .build()
                adLoader.loadAd(AdRequest.Builder().build())

                AdLogger.log(this,"load ad called with id = $adId")
            }
        }
    }



    /**
     * Fills config's views with a home native ad and reports through callBack. The callback
     * receives (false, null) when ads are disabled by config, by purchases or by
     * notificationsEnabled. It receives (true, homeNativeAd) when an ad is already held. When a
     * new load starts, the callback is handed to AdLoadListener together with the config. No
     * callback fires when the network is down or when a load is already in flight without a held
     * ad.
     */
    fun requestNativeAd(
        config: NativeAdConfig,
        callBack: (Boolean, NativeAd?) -> Unit
    ){

        if (!config.isEnabled ||
            PurchaseManager.hasPurchases ||
            !AppConfig.notificationsEnabled) {
            val nativeAd_ = config.nativeAdContainer
            nativeAd_?.makeGone()

            callBack.invoke(false, null)
            return
        }

        // Wraps callBack in an explicit Function2 so the same function can be passed to
        // AdLoadListener or invoked directly for a held ad.
        val adListener: Function2<Boolean, NativeAd?, Unit> =
            { dataLoaded, nativeAd -> callBack.invoke(dataLoaded, nativeAd) }


        config.nativeAdContainer.applyCardStyle(
            config.layoutId,
            config.adFrameBackground,
            config.adFrameCorner.toFloat(),
            config.adFrameElevation,
            config.adFramePaddingStart,
            config.adFramePaddingTop,
            config.adFramePaddingEnd,
            config.adFramePaddingBottom,
            config.adFrameStroke,
            config.adFrameStrokeWidth.toInt()
        )

        // The placeholder is inflated for the same layoutId as the ad, so it matches the ad's
        // shape.
        val _loadingLayout = config.loadingAdFrame.inflateAdLayout(config.layoutId)

        config.nativeAdContainer.makeVisible()
        config.loadingAdFrame.makeVisible()
        config.loadingAdFrame.removeAllViews()
        config.loadingAdFrame.addView(_loadingLayout)
        // The frame is made gone here, unlike loadExitAd which makes it invisible, so the
        // placeholder alone decides the container's size.
        config.adFrame.makeGone()

        // With the flag false and no held ad, a load starts. With the flag true and no held ad,
        // nothing happens and the placeholder stays. With an ad held, it is reused without a
        // request.
        if (!isHomeAdLoading && homeNativeAd == null) {
            if (activity.isNetworkAvailable()) {
                isHomeAdLoading = true
                val adLoader: AdLoader = AdLoader.Builder(activity, config.adUnitId)
                    .forNativeAd(HomeOnNativeAdLoaded())
                    .withAdListener(AdLoadListener(adListener, config))
                    .withNativeAdOptions(
                        NativeAdOptions.Builder()
                            .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                            .build()
                    )
                    .build()
                adLoader.loadAd(AdRequest.Builder().build())

                AdLogger.log(this,"load ad called with id = ${config.adUnitId}")

            } else {
                // Offline, the placeholder shown above is hidden together with the container, and
                // the callback is not invoked.
                config.nativeAdContainer?.makeGone()
                config.adFrame.makeGone()
            }

        } else {
            if (homeNativeAd != null) {
                Log.i("checkingNativeHome", "getNative: 8")
                // The callback fires before bindNativeAd, so the caller receives the ad before its
                // views are filled.
                adListener.invoke(true, homeNativeAd)
                bindNativeAd(homeNativeAd!!, config)
            }
        }
    }

}
