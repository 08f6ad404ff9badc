/*
 * Holds the views of a screen that hosts a native ad: a nested header binding, title and subtitle
 * text, two images, the NativeAdView container, a body layout, call-to-action text and a
 * ViewPager. Four alias fields point at the same objects. The caller builds it with views it has
 * already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

public final class NativeAdBinding {
    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final NativeAdView adView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A nested binding object rather than a view; the header's own views are reached through it.
     */
    @NonNull
    public final BannerAdLayoutBinding header;

    @NonNull
    public final ConstraintLayout bodyLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ViewPager pager;

    @NonNull
    public final TextView ctaText;
    /** adView under the name its callers use. */
    @NonNull
    public final NativeAdView nativeAdContainer;
    /** bodyLayout under the name its callers use. */
    @NonNull
    public final ConstraintLayout nativeAdsLayout;
    /** titleText and subtitleText under the names the tutorial's page listener uses (next / previous). */
    @NonNull
    public final TextView btnNext;
    @NonNull
    public final TextView btnPrevious;


    /**
     * Parameters do not follow field order, and there are pairs of TextView and ImageView
     * parameters, so swapping titleText and subtitleText, or iconImage and photoImage, compiles
     * without error.
     */
    public NativeAdBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull BannerAdLayoutBinding header,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconImage,
            @NonNull ImageView photoImage,
            @NonNull NativeAdView adView,
            @NonNull ConstraintLayout bodyLayout,
            @NonNull TextView ctaText,
            @NonNull ViewPager pager
    ) {
        this.rootLayout = rootView;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.photoImage = photoImage;
        this.adView = adView;
        this.bodyLayout = bodyLayout;
        this.ctaText = ctaText;
        this.pager = pager;
        this.nativeAdContainer = adView;
        this.nativeAdsLayout = bodyLayout;
        // Because these are the same references, a click listener set on btnNext lands on
        // titleText.
        this.btnNext = titleText;
        this.btnPrevious = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
