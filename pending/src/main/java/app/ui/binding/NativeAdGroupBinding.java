package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

/**
 * Holds a grouped list screen with search and a native ad. header is a nested banner binding, not
 * a View.
 */
public final class NativeAdGroupBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BannerAdLayoutBinding header;

    @NonNull
    public final ImageButton backButton;

    /**
     * The Group's visibility applies to every view it references, which overrides visibility set
     * on those views one by one.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final NativeAdView nativeAd;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final View footerDivider;

    /**
     * Fourteen arguments, with two each of ConstraintLayout, TextView, ImageView and View.
     * Swapping a same-type pair compiles silently, so follow the declared order.
     */
    public NativeAdGroupBinding(
            @NonNull ConstraintLayout root,
            @NonNull BannerAdLayoutBinding header,
            @NonNull ImageButton backButton,
            @NonNull Group group,
            @NonNull RecyclerView itemList,
            @NonNull NativeAdView nativeAd,
            @NonNull ConstraintLayout container,
            @NonNull TextView titleText,
            @NonNull EditText searchInput,
            @NonNull ImageView iconImage,
            @NonNull View divider,
            @NonNull ImageView rightIcon,
            @NonNull TextView captionText,
            @NonNull View footerDivider
    ) {
        this.root = root;
        this.header = header;
        this.backButton = backButton;
        this.group = group;
        this.itemList = itemList;
        this.nativeAd = nativeAd;
        this.container = container;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.iconImage = iconImage;
        this.divider = divider;
        this.rightIcon = rightIcon;
        this.captionText = captionText;
        this.footerDivider = footerDivider;
    }

}
