/*
 * Binds a search screen under a ConstraintLayout root: a banner header, back and menu buttons, a
 * title, a Group, a RecyclerView, a native ad slot in a container, a search label and input, two
 * icons, a divider, and a footer text and divider. bind looks up each view in that order, binding
 * the header through BannerAdLayoutBinding, and stops at the first one absent. Five alias fields
 * give existing views other names; the last two, selectionIndicator and selectedLangBackground,
 * are both the divider.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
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
     * The Group only groups other views for shared visibility; hiding it hides every view it
     * references.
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
    /** nativeAd under the name its callers use. */
    @NonNull
    public final NativeAdView nativeAdContainer;

    /** container under the name its callers use. */
    @NonNull
    public final ConstraintLayout nativeAdsLayout;

    /** leftIcon under the name its callers use. */
    @NonNull
    public final ImageView selectedImage;

    /** divider under the names the language lambdas use. */
    @NonNull
    public final View selectionIndicator;

    /**
     * Holds the same divider as selectionIndicator, so a background or visibility set through one
     * name shows through the other; the two names cannot style two different views.
     */
    @NonNull
    public final View selectedLangBackground;


    /**
     * Sixteen positional arguments, several of one type: arguments such as the two ImageButtons or
     * the three TextViews are told apart only by position, so swapping them compiles and binds the
     * wrong views.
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
        // Aliases are assigned last, each from a constructor argument, so every alias names the
        // same object as its primary field.
        this.nativeAdContainer = nativeAd;
        this.nativeAdsLayout = container;
        this.selectedImage = leftIcon;
        this.selectionIndicator = divider;
        this.selectedLangBackground = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static NativeAdSearchBinding bind(@NonNull View rootView) {
        // id is set before each lookup and read by missing, so the exception gives the resource
        // name of the view not found.
        int id;
        id = R.id.header;
        View headerView = ViewBindings.findChildViewById(rootView, id);
        if (headerView == null) return missing(rootView, id);
        // Header binding runs right after its lookup, so a header lacking its banner or title
        // fails here, before any other child is checked.
        BannerAdLayoutBinding header = BannerAdLayoutBinding.bind(headerView);
        id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) return missing(rootView, id);
        id = R.id.menuButton;
        ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
        if (menuButton == null) return missing(rootView, id);
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.group;
        Group group = ViewBindings.findChildViewById(rootView, id);
        if (group == null) return missing(rootView, id);
        id = R.id.itemList;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) return missing(rootView, id);
        id = R.id.nativeAd;
        NativeAdView nativeAd = ViewBindings.findChildViewById(rootView, id);
        if (nativeAd == null) return missing(rootView, id);
        id = R.id.container;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) return missing(rootView, id);
        id = R.id.searchLabel;
        TextView searchLabel = ViewBindings.findChildViewById(rootView, id);
        if (searchLabel == null) return missing(rootView, id);
        id = R.id.searchInput;
        EditText searchInput = ViewBindings.findChildViewById(rootView, id);
        if (searchInput == null) return missing(rootView, id);
        id = R.id.leftIcon;
        ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
        if (leftIcon == null) return missing(rootView, id);
        // This one view ends up behind three fields: divider, selectionIndicator and
        // selectedLangBackground.
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        id = R.id.rightIcon;
        ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
        if (rightIcon == null) return missing(rootView, id);
        id = R.id.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) return missing(rootView, id);
        id = R.id.footerDivider;
        View footerDivider = ViewBindings.findChildViewById(rootView, id);
        if (footerDivider == null) return missing(rootView, id);
        // Reached only when all fifteen child lookups succeeded; the root cast throws
        // ClassCastException if rootView is not a ConstraintLayout.
        return new NativeAdSearchBinding((ConstraintLayout) rootView, header, backButton, menuButton, titleText, group, itemList, nativeAd, container, searchLabel, searchInput, leftIcon, divider, rightIcon, footerText, footerDivider);
    }

    /**
     * Always throws; bind writes return missing(...) only to end a branch.
     */
    private static NativeAdSearchBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
