/*
 * Holds typed references to the views of the item_theme_avatar layout. inflate builds the layout
 * and hands it to bind. bind looks up each required child by id in a fixed order, throws on the
 * first one missing, and casts the root to ConstraintLayout.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class AvatarBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageFilterView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ConstraintLayout contentLayout;

    public AvatarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageFilterView avatarImage,
            @NonNull TextView nameText
    ) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attachToParent set to false and added by hand afterwards. An
        // inflate call that attaches returns the parent, but bind needs the layout's own root;
        // passing parent still lets the root's layout params be resolved.
        View root = inflater.inflate(R.layout.item_theme_avatar, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup. Example: if nameText is absent, missing receives
        // R.id.nameText and the message names that resource.
        id = R.id.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) return missing(rootView, id);
        id = R.id.avatarImage;
        ImageFilterView avatarImage = ViewBindings.findChildViewById(rootView, id);
        if (avatarImage == null) return missing(rootView, id);
        id = R.id.nameText;
        TextView nameText = ViewBindings.findChildViewById(rootView, id);
        if (nameText == null) return missing(rootView, id);
        // A root that is not a ConstraintLayout fails here with ClassCastException.
        return new AvatarBinding((ConstraintLayout) rootView, contentLayout, avatarImage, nameText);
    }

    /**
     * Declared to return AvatarBinding so callers can write return missing(...), but it always
     * throws a NullPointerException naming the missing view.
     */
    private static AvatarBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
