/*
 * Inflates the item_footer_text layout and binds its one TextView, footerText, next to the
 * ConstraintLayout root. inflate builds the tree, attaches it to parent only when attachToParent
 * is true, and passes the root to bind. bind throws a NullPointerException naming R.id.footerText
 * if that child is absent.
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

public final class FooterTextBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView footerText;

    public FooterTextBinding(@NonNull ConstraintLayout root, @NonNull TextView footerText) {
        this.root = root;
        this.footerText = footerText;
    }

    @NonNull
    public static FooterTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_footer_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterTextBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.footerText;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) return missing(rootView, id);
        // The root is cast only after the child lookup succeeds, so a root of another type throws
        // ClassCastException here.
        return new FooterTextBinding((ConstraintLayout) rootView, footerText);
    }

    private static FooterTextBinding missing(View rootView, int id) {
        // Only throws; its return type just lets bind end with return missing(...).
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
