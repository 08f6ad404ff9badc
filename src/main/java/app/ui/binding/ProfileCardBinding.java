/*
 * Inflates item_profile_card and binds five children of its ConstraintLayout root: a nested
 * ConstraintLayout, an ImageFilterView, an ImageView and title and subtitle TextViews. inflate
 * inflates against parent without attaching, attaches on request and calls bind. bind looks up the
 * children in that order and throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProfileCardBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageFilterView imageFilter;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public ProfileCardBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageFilterView imageFilter,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.imageFilter = imageFilter;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater apply layout params that suit parent, even though
        // attaching is left to addView below.
        View root = inflater.inflate(R.layout.item_profile_card, parent, false);
        if (attachToParent) {
            // With attachToParent true and a null parent, addView throws a NullPointerException
            // before any binding is made.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProfileCardBinding bind(@NonNull View rootView) {
        // id holds the ID being looked up so the failing check reports it. For example, with
        // imageView absent the message names R.id.imageView, and titleText and subtitleText are
        // not searched.
        int id;
        id = R.id.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) return missing(rootView, id);
        id = R.id.imageFilter;
        ImageFilterView imageFilter = ViewBindings.findChildViewById(rootView, id);
        if (imageFilter == null) return missing(rootView, id);
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) return missing(rootView, id);
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) return missing(rootView, id);
        // The root is cast last, so a root of another type throws ClassCastException only after
        // all five lookups pass.
        return new ProfileCardBinding((ConstraintLayout) rootView, contentLayout, imageFilter, imageView, titleText, subtitleText);
    }

    private static ProfileCardBinding missing(View rootView, int id) {
        // Only throws; the return type lets bind end with return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
