/*
 * Binds a screen holding a banner header, a top bar, a RecyclerView list and a native ad slot,
 * with a search field and icons, all under a ConstraintLayout root. bind finds the header view
 * first and binds it through BannerAdLayoutBinding, then looks up twelve more required children in
 * a fixed order. The three getters give the ad slot, its layout and the top-bar button under the
 * names callers expect, returning the same objects as the fields.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

public final class NativeAdGroupBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final BannerAdLayoutBinding header;

    @NonNull
    public final ImageButton backButton;

    /**
     * A ConstraintLayout Group draws nothing itself; it only ties the visibility and elevation of
     * the views it references.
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
     * All fourteen arguments are stored as given, with no checks; the NonNull annotations only
     * inform tooling, so a direct caller can still pass null.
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

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** The native ad slot (nativeAd). */
    @NonNull
    public NativeAdView getNativeAdContainer() {
        return nativeAd;
    }

    /** The layout holding the native ad slot (container). */
    @NonNull
    public ConstraintLayout getNativeAdsLayout() {
        return container;
    }

    /** The search button of the top bar (backButton). */
    @NonNull
    public ImageButton getSearchButton() {
        return backButton;
    }

    @NonNull
    public static NativeAdGroupBinding bind(@NonNull View rootView) {
        int id;
        // A labeled block replaces a return per check: each failed lookup breaks out of it, and
        // since id was set just before that lookup, the throw below names the view that was
        // absent. The block cannot end without a break because its last statement is a return.
        missingId: {
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) break missingId;
            // Binding the header here means a header lacking its own banner or title throws from
            // BannerAdLayoutBinding.bind, naming that inner view, before any later sibling is
            // checked.
            BannerAdLayoutBinding header = BannerAdLayoutBinding.bind(headerView);
            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) break missingId;
            id = R.id.group;
            Group group = ViewBindings.findChildViewById(rootView, id);
            if (group == null) break missingId;
            id = R.id.itemList;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) break missingId;
            id = R.id.nativeAd;
            NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
            if (nativeAd == null) break missingId;
            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingId;
            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) break missingId;
            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) break missingId;
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) break missingId;
            id = R.id.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) break missingId;
            id = R.id.captionText;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) break missingId;
            id = R.id.footerDivider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) break missingId;
            // The root is cast only after all lookups succeed; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new NativeAdGroupBinding((ConstraintLayout) rootView, header, backButton, group, itemList, nativeAd, container, titleText, searchInput, iconImage, divider, rightIcon, captionText, footerDivider);
        }
        // Only reached by a break, never on success; getResourceName turns the numeric id into a
        // readable name for the message.
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
