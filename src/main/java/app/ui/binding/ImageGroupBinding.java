/*
 * Inflates the item_image_group layout and binds ten children of its ConstraintLayout root: text,
 * images, an action button, cover and badge ImageFilterViews, a constraint Group, a progress bar,
 * a Lottie animation and a divider. inflate creates the tree, attaches it to parent only on
 * request, and hands the root to bind. bind looks the children up in field order and throws a
 * NullPointerException naming the first ID that has no view.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

public final class ImageGroupBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final ImageFilterView coverImage;

    /**
     * contentGroup is a ConstraintLayout Group, so setting its visibility also sets the visibility
     * of the views it references.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageFilterView badgeImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final View divider;

    /**
     * Each argument goes to the field of the same name. Two ImageFilterViews and two ImageViews
     * share a type, so swapping them in a call still compiles but binds the other widget.
     */
    public ImageGroupBinding(@NonNull ConstraintLayout root,
            @NonNull TextView textView,
            @NonNull ImageView imageView,
            @NonNull ImageButton actionButton,
            @NonNull ImageFilterView coverImage,
            @NonNull Group contentGroup,
            @NonNull ImageFilterView badgeImage,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView iconImage,
            @NonNull LottieAnimationView animationView,
            @NonNull View divider) {
        this.root = root;
        this.textView = textView;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.coverImage = coverImage;
        this.contentGroup = contentGroup;
        this.badgeImage = badgeImage;
        this.progressBar = progressBar;
        this.iconImage = iconImage;
        this.animationView = animationView;
        this.divider = divider;
    }

    @NonNull
    public static ImageGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attachToRoot false so the inflater can build layout params for
        // parent without adding the view; addView below does the attaching.
        View root = inflater.inflate(R.layout.item_image_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a failed lookup leaves the new root already inside parent.
        return bind(root);
    }

    @NonNull
    public static ImageGroupBinding bind(@NonNull View rootView) {
        // id tracks the current lookup so the failing check hands missing the right ID. With both
        // coverImage and badgeImage absent, the message names R.id.coverImage because it is looked
        // up first.
        int id;
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) return missing(rootView, id);
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) return missing(rootView, id);
        id = R.id.actionButton;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) return missing(rootView, id);
        id = R.id.coverImage;
        ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) return missing(rootView, id);
        id = R.id.contentGroup;
        // The Group comes from the generic lookup, so a view with this ID of another type throws
        // ClassCastException at this assignment.
        Group contentGroup = ViewBindings.findChildViewById(rootView, id);
        if (contentGroup == null) return missing(rootView, id);
        id = R.id.badgeImage;
        ImageFilterView badgeImage = ViewBindings.findChildViewById(rootView, id);
        if (badgeImage == null) return missing(rootView, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) return missing(rootView, id);
        id = R.id.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) return missing(rootView, id);
        id = R.id.animationView;
        LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
        if (animationView == null) return missing(rootView, id);
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        // The root cast runs after all ten lookups succeed, so a root that is not a
        // ConstraintLayout fails only here.
        return new ImageGroupBinding((ConstraintLayout) rootView, textView, imageView, actionButton, coverImage, contentGroup, badgeImage, progressBar, iconImage, animationView, divider);
    }

    private static ImageGroupBinding missing(View rootView, int id) {
        // getResourceName maps the integer ID to its package:type/name form for the message; the
        // method only throws, despite its return type.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
