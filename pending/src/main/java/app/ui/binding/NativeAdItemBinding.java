package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

/**
 * Holds one native ad item's views. header is a nested binding rather than a View, so the banner
 * and title are reached through it.
 */
public final class NativeAdItemBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * When built through BannerAdLayoutBinding.bind, this nested binding already has a non-null
     * banner and title. Otherwise bind throws before this object can be made.
     */
    @NonNull
    public final BannerAdLayoutBinding header;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final TextView headlineText;

    @NonNull
    public final TextView bodyText;

    @NonNull
    public final NativeAdView nativeAd;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    public NativeAdItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull BannerAdLayoutBinding header,
            @NonNull ImageButton menuButton,
            @NonNull TextView headlineText,
            @NonNull TextView bodyText,
            @NonNull NativeAdView nativeAd,
            @NonNull ConstraintLayout container,
            @NonNull View divider) {
        this.root = root;
        this.header = header;
        this.menuButton = menuButton;
        this.headlineText = headlineText;
        this.bodyText = bodyText;
        this.nativeAd = nativeAd;
        this.container = container;
        this.divider = divider;
    }

}
