/*
 * Binds a list screen with a banner header, a RecyclerView, a native ad slot inside a container
 * and a text view (emptyText), under a ConstraintLayout root. bind looks them up in that order,
 * binding the header view through BannerAdLayoutBinding, and stops at the first absent view via
 * missing. nativeAdContainer and nativeAdsLayout are second names for nativeAd and container.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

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
    /** nativeAd under the name its callers use. */
    @NonNull
    public final NativeAdView nativeAdContainer;

    /** container under the name its callers use. */
    @NonNull
    public final ConstraintLayout nativeAdsLayout;


    /**
     * Six arguments are stored as given; the two alias fields are filled from nativeAd and
     * container, so they never differ from them.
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
        this.nativeAdContainer = nativeAd;
        this.nativeAdsLayout = container;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NativeAdListBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress so the exception names the absent view.
        int id;
        id = R.id.header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) return missing(rootView, id);
        // Binding the header throws from BannerAdLayoutBinding.bind if the header lacks its banner
        // or title, before the list is looked up.
        BannerAdLayoutBinding header = BannerAdLayoutBinding.bind(headerView);
        id = R.id.itemList;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) return missing(rootView, id);
        id = R.id.nativeAd;
        NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
        if (nativeAd == null) return missing(rootView, id);
        id = R.id.container;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) return missing(rootView, id);
        id = R.id.emptyText;
        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) return missing(rootView, id);
        // Reached only when all five lookups returned views; the root cast throws
        // ClassCastException if the root is not a ConstraintLayout.
        return new NativeAdListBinding((ConstraintLayout) rootView, header, itemList, nativeAd, container, emptyText);
    }

    /**
     * Always throws, so the return in each bind branch is never completed.
     */
    private static NativeAdListBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
