/*
 * Inflates item_thumbnail_text and binds its one TextView under the ConstraintLayout root. inflate
 * inflates against parent for layout params, adds the root to parent only when attachToParent is
 * true, and then calls bind. bind throws a NullPointerException naming R.id.textView when that
 * child is absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ThumbnailTextBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    public ThumbnailTextBinding(@NonNull ConstraintLayout root, @NonNull TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @NonNull
    public static ThumbnailTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_thumbnail_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a failed lookup leaves the root already in parent.
        return bind(root);
    }

    @NonNull
    public static ThumbnailTextBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) return missing(rootView, id);
        // The root is cast after the lookup, so a root of another type throws ClassCastException
        // here.
        return new ThumbnailTextBinding((ConstraintLayout) rootView, textView);
    }

    private static ThumbnailTextBinding missing(View rootView, int id) {
        // Only throws; returning ThumbnailTextBinding lets bind write return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
