/*
 * Binds the exit screen layout: a banner header, a menu button, headline and body text, a native
 * ad slot inside a container, and a divider, under a ConstraintLayout root. inflate builds the
 * layout with no parent and passes it to bind, which checks each child through nested ifs and
 * throws naming the first absent one. header and container are also stored under the names
 * bannerAdLayout, adContainer and nativeAdsLayout, which share the same objects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

public final class NativeAdItemBinding {

    @NonNull
    public final ConstraintLayout root;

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

    /** header and container under the names the exit screen and its banner listener use. */
    @NonNull
    public final BannerAdLayoutBinding bannerAdLayout;

    /**
     * adContainer and nativeAdsLayout both hold container, so all three names reach one layout.
     */
    @NonNull
    public final ConstraintLayout adContainer;

    @NonNull
    public final ConstraintLayout nativeAdsLayout;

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
        this.bannerAdLayout = header;
        this.adContainer = container;
        this.nativeAdsLayout = container;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NativeAdItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes in the XML are not turned into layout
        // parameters; a caller that adds this view to a container supplies them there.
        return bind(inflater.inflate(R.layout.fragment_exit, null, false));
    }

    @NonNull
    public static NativeAdItemBinding bind(@NonNull View rootView) {
        // Each nested if either succeeds or falls through to the single throw at the end; id is
        // updated before every lookup, so the message names the first view that was absent.
        int id = R.id.header;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            // A header whose banner or title is absent throws from BannerAdLayoutBinding.bind with
            // that inner view's name, not from this method's throw.
            BannerAdLayoutBinding headerBinding = BannerAdLayoutBinding.bind(header);
            id = R.id.menuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton != null) {
                id = R.id.headlineText;
                TextView headlineText = ViewBindings.findChildViewById(rootView, id);
                if (headlineText != null) {
                    id = R.id.bodyText;
                    TextView bodyText = ViewBindings.findChildViewById(rootView, id);
                    if (bodyText != null) {
                        id = R.id.nativeAd;
                        NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
                        if (nativeAd != null) {
                            id = R.id.container;
                            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
                            if (container != null) {
                                id = R.id.divider;
                                View divider = ViewBindings.findChildViewById(rootView, id);
                                if (divider != null) {
                                    // The root cast happens only after all seven lookups succeed,
                                    // and throws ClassCastException if the root is not a
                                    // ConstraintLayout.
                                    return new NativeAdItemBinding((ConstraintLayout) rootView, headerBinding,
                                            menuButton, headlineText, bodyText, nativeAd, container, divider);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

}
