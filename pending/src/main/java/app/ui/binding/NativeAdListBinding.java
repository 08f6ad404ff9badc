package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

/**
 * Holds a list screen with a native ad. header is a nested BannerAdLayoutBinding, so its banner
 * and title are not duplicated as fields here.
 */
public final class NativeAdListBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BannerAdLayoutBinding header;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final NativeAdView nativeAd;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView emptyText;

    /**
     * root and container share the ConstraintLayout type, so swapping them still compiles. Keep
     * call sites in the declared order.
     */
    public NativeAdListBinding(
            @NonNull ConstraintLayout root,
            @NonNull BannerAdLayoutBinding header,
            @NonNull RecyclerView itemList,
            @NonNull NativeAdView nativeAd,
            @NonNull ConstraintLayout container,
            @NonNull TextView emptyText) {
        this.root = root;
        this.header = header;
        this.itemList = itemList;
        this.nativeAd = nativeAd;
        this.container = container;
        this.emptyText = emptyText;
    }

}
