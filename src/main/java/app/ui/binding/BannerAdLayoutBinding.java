/*
 * Holds the views of a banner layout: a root ConstraintLayout, a BannerAdView and a title
 * TextView, found once by bind and then reached through fields. Each of the three views is stored
 * under several names, so different screens can reach one object through the name they use. When
 * built by bind, rootLayout, contentLayout, root, bannerContainerRoot and bannerContainer are all
 * the one root view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

import com.yandex.mobile.ads.banner.BannerAdView;

import androidx.viewbinding.ViewBindings;

public final class BannerAdLayoutBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final BannerAdView bannerAd;
    @NonNull
    public final TextView title;

    // The same views under the names the screens use.
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout bannerContainerRoot;
    @NonNull
    public final ConstraintLayout bannerContainer;
    @NonNull
    public final BannerAdView yandexAdContainerView;
    @NonNull
    public final BannerAdView bannerPlaceholder;
    @NonNull
    public final TextView yandexLoadingBannerTv;

    public BannerAdLayoutBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull BannerAdView bannerAd,
            @NonNull TextView title) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.bannerAd = bannerAd;
        this.title = title;
        this.root = rootLayout;
        // Both container aliases take contentLayout, which bind sets to the root itself, so a
        // change made through either container name changes the root view.
        this.bannerContainerRoot = contentLayout;
        this.bannerContainer = contentLayout;
        this.yandexAdContainerView = bannerAd;
        this.bannerPlaceholder = bannerAd;
        this.yandexLoadingBannerTv = title;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static BannerAdLayoutBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup and throws ClassCastException unless the passed view is
        // a ConstraintLayout; every later lookup searches under this same view.
        ConstraintLayout root = (ConstraintLayout) rootView;
        BannerAdView bannerAd = (BannerAdView) ViewBindings.findChildViewById(rootView, R.id.bannerAd);
        // The root view doubles as the content layout
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
        // The banner is checked before the title, so when both are absent the exception names
        // bannerAd.
        if (bannerAd == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.bannerAd)));
        }
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(rootView.getResources().getResourceName(R.id.title)));
        }
        return new BannerAdLayoutBinding(root, contentLayout, bannerAd, title);
    }

}
