package app.ui.binding;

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

/**
 * Holds fourteen references for one screen, including a nested binding for an included layout and
 * a NativeAdView. Because every field is final, reinflating the screen needs a new instance.
 */
public final class DetailScreenBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * This is a nested binding object, not a view; its views are reached through this field.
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

    /**
     * Arguments follow field order. Several share a type, such as the two ImageFilterViews, the
     * two ConstraintLayouts and the two plain Views, so position alone decides which view each
     * field gets.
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
    }
}
