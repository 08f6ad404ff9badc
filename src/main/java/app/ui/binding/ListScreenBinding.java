/*
 * Inflates the fragment_animal_category layout and binds twelve children of its ConstraintLayout
 * root. They include an included banner section wrapped by BannerAdLayoutBinding, a RecyclerView,
 * a SwitchCompat, a NativeAdView, a close button, title and subtitle text and dividers. inflate
 * builds the tree, attaches it on request and hands the root to bind. bind looks the children up
 * in a fixed order and throws at the first absent one. Five views are also stored under second
 * names, so two fields can point at one widget.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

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
    /** titleText under the name its callers use. */
    @NonNull
    public final TextView title;

    /** imageFilter under the name its callers use. */
    @NonNull
    public final ImageFilterView categoryImage;

    /** contentLayout, switchControl and subtitleText under the names the veltetec loaders use. */
    @NonNull
    public final ConstraintLayout nativeAdsLayout;

    /**
     * switchAutoPlay is the same SwitchCompat as switchControl. A checked-change listener set
     * through one name replaces any listener set through the other.
     */
    @NonNull
    public final SwitchCompat switchAutoPlay;

    /**
     * tvauto is the same TextView as subtitleText, so text set through either name overwrites the
     * other.
     */
    @NonNull
    public final TextView tvauto;

    /**
     * rootView is private and reached only through getRoot; the children are public final fields.
     */
    @NonNull
    private final ConstraintLayout rootView;


    /**
     * Besides storing each view, the constructor points title, categoryImage, nativeAdsLayout,
     * switchAutoPlay and tvauto at the same objects as titleText, imageFilter, contentLayout,
     * switchControl and subtitleText. Because all fields are final, these pairs stay identical.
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
        this.title = titleText;
        this.categoryImage = imageFilter;
        this.nativeAdsLayout = contentLayout;
        this.switchAutoPlay = switchControl;
        this.tvauto = subtitleText;
        this.rootView = root;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the inflater build layout params for
        // parent. addView then attaches the root only on request, and a null parent with
        // attachToParent true throws a NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_animal_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a lookup failure leaves the root already in parent.
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the failing check passes missing the ID it was
        // searching for. For example, if divider and closeButton are both absent, the message
        // names R.id.divider.
        int id;
        id = R.id.included;
        View includedView = ViewBindings.findChildViewById(rootView, id);
        // An absent included view stops bind before BannerAdLayoutBinding.bind is called.
        if (includedView == null) return missing(rootView, id);
        BannerAdLayoutBinding included = BannerAdLayoutBinding.bind(includedView);
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        id = R.id.imageFilter;
        ImageFilterView imageFilter = ViewBindings.findChildViewById(rootView, id);
        if (imageFilter == null) return missing(rootView, id);
        id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) return missing(rootView, id);
        id = R.id.nativeAdView;
        NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
        if (nativeAdView == null) return missing(rootView, id);
        id = R.id.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) return missing(rootView, id);
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) return missing(rootView, id);
        id = R.id.switchControl;
        SwitchCompat switchControl = ViewBindings.findChildViewById(rootView, id);
        // The SwitchCompat comes from the generic lookup, so a view with this ID of another type
        // throws ClassCastException here instead of the missing-view message.
        if (switchControl == null) return missing(rootView, id);
        id = R.id.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator == null) return missing(rootView, id);
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) return missing(rootView, id);
        id = R.id.bottomDivider;
        View bottomDivider = ViewBindings.findChildViewById(rootView, id);
        if (bottomDivider == null) return missing(rootView, id);
        // The root is cast only after all twelve lookups pass.
        return new ListScreenBinding((ConstraintLayout) rootView, included, divider, imageFilter, closeButton, nativeAdView, contentLayout, recyclerView, switchControl, separator, titleText, subtitleText, bottomDivider);
    }

    private static ListScreenBinding missing(View rootView, int id) {
        // getResourceName converts the integer ID to its resource name for the message; the method
        // only throws.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
