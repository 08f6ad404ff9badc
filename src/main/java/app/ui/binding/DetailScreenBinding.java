/*
 * Inflates the fragment_ringtone layout and binds thirteen children of its ConstraintLayout root:
 * an included banner section, title and subtitle text, images, a button, a progress bar, a
 * NativeAdView, a nested layout, a Lottie animation and two dividers. inflate creates the view
 * tree and hands its root to bind. bind looks the children up in a fixed order and throws at the
 * first one it cannot find. Six of the views are also stored under a second name, so one widget
 * can be reached through two fields.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

import com.airbnb.lottie.LottieAnimationView;

public final class DetailScreenBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * included is not the raw view: it is the BannerAdLayoutBinding that bind builds from the view
     * with ID R.id.included.
     */
    @NonNull
    public final BannerAdLayoutBinding included;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageFilterView imageFilter;

    @NonNull
    public final AppCompatButton button;

    @NonNull
    public final ImageFilterView coverImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;
    /** animationView under the name its callers use. */
    @NonNull
    public final LottieAnimationView playAnimation;

    /** nativeAdView under the name its callers use. */
    @NonNull
    public final NativeAdView nativeAdContainer;

    /** imageFilter, imageView, progressBar and contentLayout under the names RingtoneFragment uses. */
    @NonNull
    public final ImageFilterView btnPlay;

    /**
     * pause is the same object as imageView, so hiding or changing one hides or changes the other;
     * the same holds for loaderItemGrid with progressBar and for nativeAdsLayout with
     * contentLayout.
     */
    @NonNull
    public final ImageView pause;

    @NonNull
    public final ProgressBar loaderItemGrid;

    @NonNull
    public final ConstraintLayout nativeAdsLayout;


    /**
     * Takes the views in the order bind finds them and stores each under its own name. It also
     * points playAnimation, nativeAdContainer, btnPlay, pause, loaderItemGrid and nativeAdsLayout
     * at the same objects, and because all fields are final these pairs stay identical.
     */
    public DetailScreenBinding(@NonNull ConstraintLayout root,
            @NonNull BannerAdLayoutBinding included,
            @NonNull TextView titleText,
            @NonNull ImageFilterView imageFilter,
            @NonNull AppCompatButton button,
            @NonNull ImageFilterView coverImage,
            @NonNull ProgressBar progressBar,
            @NonNull NativeAdView nativeAdView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageView imageView,
            @NonNull LottieAnimationView animationView,
            @NonNull TextView subtitleText,
            @NonNull View topDivider,
            @NonNull View bottomDivider) {
        this.root = root;
        this.included = included;
        this.titleText = titleText;
        this.imageFilter = imageFilter;
        this.button = button;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        this.nativeAdView = nativeAdView;
        this.contentLayout = contentLayout;
        this.imageView = imageView;
        this.animationView = animationView;
        this.subtitleText = subtitleText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.playAnimation = animationView;
        this.nativeAdContainer = nativeAdView;
        this.btnPlay = imageFilter;
        this.pause = imageView;
        this.loaderItemGrid = progressBar;
        this.nativeAdsLayout = contentLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater give the root layout params
        // that suit parent without adding it to parent. A null parent with attachToParent true
        // makes parent.addView below throw a NullPointerException.
        View root = inflater.inflate(R.layout.fragment_ringtone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a failed lookup throws while the new root is already
        // attached to parent.
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        // id holds the ID of the lookup in progress, so whichever check fails passes that same ID
        // to missing for the exception message.
        int id;
        id = R.id.included;
        View includedView = ViewBindings.findChildViewById(rootView, id);
        // An absent included view throws at once, before BannerAdLayoutBinding.bind is called and
        // before any of the later twelve lookups run. For example, if both included and titleText
        // are absent, the message names R.id.included.
        if (includedView == null) return missing(rootView, id);
        BannerAdLayoutBinding included = BannerAdLayoutBinding.bind(includedView);
        id = R.id.titleText;
        // findChildViewById returns a generic type, so this assignment casts the result. A view
        // with this ID that is not a TextView throws ClassCastException rather than the
        // missing-view exception.
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.imageFilter;
        ImageFilterView imageFilter = ViewBindings.findChildViewById(rootView, id);
        if (imageFilter == null) return missing(rootView, id);
        id = R.id.button;
        AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) return missing(rootView, id);
        id = R.id.coverImage;
        ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) return missing(rootView, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) return missing(rootView, id);
        id = R.id.nativeAdView;
        NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
        if (nativeAdView == null) return missing(rootView, id);
        id = R.id.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) return missing(rootView, id);
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) return missing(rootView, id);
        id = R.id.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView == null) return missing(rootView, id);
        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) return missing(rootView, id);
        id = R.id.topDivider;
        View topDivider = ViewBindings.findChildViewById(rootView, id);
        if (topDivider == null) return missing(rootView, id);
        id = R.id.bottomDivider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider == null) return missing(rootView, id);
        // The root is cast only after every lookup has passed, so a root that is not a
        // ConstraintLayout throws ClassCastException here.
        return new DetailScreenBinding((ConstraintLayout) rootView, included, titleText, imageFilter, button, coverImage, progressBar, nativeAdView, contentLayout, imageView, animationView, subtitleText, topDivider, bottomDivider);
    }

    private static DetailScreenBinding missing(View rootView, int id) {
        // The body only throws; declaring DetailScreenBinding as the return type lets bind write
        // return missing(...). getResourceName turns the integer ID into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
