package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

/**
 * Binds a screen with a nested binding for an included layout, a RecyclerView, a switch and a
 * NativeAdView. It keeps no root field.
 */
public final class ListScreenBinding {

    @NonNull
    public final BannerAdLayoutBinding included;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageFilterView imageFilter;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final NativeAdView nativeAdView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwitchCompat switchControl;

    @NonNull
    public final View separator;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View bottomDivider;

    /**
     * root is accepted but not stored. The other arguments follow field order, and the three plain
     * Views, divider, separator and bottomDivider, are told apart only by position.
     */
    public ListScreenBinding(@NonNull ConstraintLayout root,
            @NonNull BannerAdLayoutBinding included,
            @NonNull View divider,
            @NonNull ImageFilterView imageFilter,
            @NonNull ImageButton closeButton,
            @NonNull NativeAdView nativeAdView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SwitchCompat switchControl,
            @NonNull View separator,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull View bottomDivider) {
        this.included = included;
        this.divider = divider;
        this.imageFilter = imageFilter;
        this.closeButton = closeButton;
        this.nativeAdView = nativeAdView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.switchControl = switchControl;
        this.separator = separator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.bottomDivider = bottomDivider;
    }
}
