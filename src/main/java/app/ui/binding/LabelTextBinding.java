/*
 * Inflates item_label_text and binds its labelText TextView with the ConstraintLayout root.
 * inflate inflates against parent without attaching, adds the root to parent when attachToParent
 * is true, and then calls bind. bind throws a NullPointerException naming R.id.labelText if that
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

public final class LabelTextBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView labelText;

    public LabelTextBinding(@NonNull ConstraintLayout root, @NonNull TextView labelText) {
        this.root = root;
        this.labelText = labelText;
    }

    @NonNull
    public static LabelTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_label_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LabelTextBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, id);
        if (labelText == null) return missing(rootView, id);
        // The root is cast after the lookup, so a root of another type throws ClassCastException
        // here rather than in the lookup.
        return new LabelTextBinding((ConstraintLayout) rootView, labelText);
    }

    private static LabelTextBinding missing(View rootView, int id) {
        // Only throws; its return type lets bind write return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
