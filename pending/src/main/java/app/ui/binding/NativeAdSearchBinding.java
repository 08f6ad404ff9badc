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
 * Holds a searchable list screen with a native ad. header is a nested BannerAdLayoutBinding, so
 * its banner and title are reached through it.
 */
public final class NativeAdSearchBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BannerAdLayoutBinding header;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final TextView titleText;

    /**
     * A ConstraintLayout Group applies its visibility to all referenced views. Setting a member's
     * visibility directly can be overridden by the group.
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
    public final TextView searchLabel;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final View footerDivider;

    /**
     * Sixteen arguments, with same-type runs: three TextView and two each of ImageButton,
     * ImageView, View and ConstraintLayout. Swapped arguments of the same type still compile, so
     * keep the declared order.
     */
    public NativeAdSearchBinding(
            @NonNull ConstraintLayout root,
            @NonNull BannerAdLayoutBinding header,
            @NonNull ImageButton backButton,
            @NonNull ImageButton menuButton,
            @NonNull TextView titleText,
            @NonNull Group group,
            @NonNull RecyclerView itemList,
            @NonNull NativeAdView nativeAd,
            @NonNull ConstraintLayout container,
            @NonNull TextView searchLabel,
            @NonNull EditText searchInput,
            @NonNull ImageView leftIcon,
            @NonNull View divider,
            @NonNull ImageView rightIcon,
            @NonNull TextView footerText,
            @NonNull View footerDivider
    ) {
        this.root = root;
        this.header = header;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.group = group;
        this.itemList = itemList;
        this.nativeAd = nativeAd;
        this.container = container;
        this.searchLabel = searchLabel;
        this.searchInput = searchInput;
        this.leftIcon = leftIcon;
        this.divider = divider;
        this.rightIcon = rightIcon;
        this.footerText = footerText;
        this.footerDivider = footerDivider;
    }

}
