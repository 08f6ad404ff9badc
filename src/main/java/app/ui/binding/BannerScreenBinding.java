/*
 * Binds a banner layout whose ConstraintLayout root holds a BannerAdView and a loading TextView.
 * bind looks up the ad view by R.id.banner_ad and then the text view by a literal numeric ID. The
 * first ID that has no view ends bind with a NullPointerException naming it. Each child is also
 * stored under a second field name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

import com.yandex.mobile.ads.banner.BannerAdView;

import androidx.viewbinding.ViewBindings;

public final class BannerScreenBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final BannerAdView bannerAdView;

    @NonNull
    public final TextView textView;
    /** contentLayout under the name its callers use. */
    @NonNull
    public final ConstraintLayout bannerContainerRoot;

    /** bannerAdView under the name its callers use. */
    @NonNull
    public final BannerAdView yandexAdContainerView;

    /** textView under the name its callers use. */
    @NonNull
    public final TextView yandexLoadingBannerTv;


    public BannerScreenBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull BannerAdView bannerAdView,
            @NonNull TextView textView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.bannerAdView = bannerAdView;
        this.textView = textView;
        this.bannerContainerRoot = contentLayout;
        this.yandexAdContainerView = bannerAdView;
        this.yandexLoadingBannerTv = textView;
    }

    @NonNull
    public static BannerScreenBinding bind(@NonNull View view) {
        int viewId;
        // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException before any missing-view check.
        ConstraintLayout root = (ConstraintLayout) view;
        BannerAdView bannerAdView = (BannerAdView) ViewBindings.findChildViewById(view, R.id.banner_ad);
        if (bannerAdView != null) {
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363337);
            if (textView != null) {
                // The root is passed as both root and contentLayout, so through bind the fields
                // root, contentLayout and bannerContainerRoot all name one layout.
                return new BannerScreenBinding(root, root, bannerAdView, textView);
            }
            // viewId records which lookup came up empty so the single throw below can name it; the
            // ad view is checked first, so if both views are absent the message names
            // R.id.banner_ad.
            viewId = 2131363337;
        } else {
            viewId = R.id.banner_ad;
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
