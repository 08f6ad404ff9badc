/*
 * Inflates item_header_text and binds its titleText TextView alongside the ConstraintLayout root.
 * inflate attaches the new root to parent only when attachToParent is true, then calls bind. bind
 * throws a NullPointerException naming R.id.titleText when that child is absent, and a
 * ClassCastException when the root or the child has another type.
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

public final class HeaderTextBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    public HeaderTextBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }

    @NonNull
    public static HeaderTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_header_text, parent, false);
        // With attachToParent true and a null parent, addView throws a NullPointerException before
        // bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderTextBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        return new HeaderTextBinding((ConstraintLayout) rootView, titleText);
    }

    private static HeaderTextBinding missing(View rootView, int id) {
        // Only throws; returning HeaderTextBinding lets bind use it in a return statement.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
