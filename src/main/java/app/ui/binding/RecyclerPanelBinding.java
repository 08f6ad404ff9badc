/*
 * Inflates fragment_add_pet and binds a divider, a close ImageButton, a TextView and a
 * RecyclerView under its ConstraintLayout root. inflate inflates against parent, attaches the root
 * only when asked and calls bind. bind searches for the children in that order and throws a
 * NullPointerException naming the first ID with no view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPanelBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView textView;

    @NonNull
    public final View divider;

    /**
     * Parameters put root fourth, after divider, closeButton and textView, so calls must follow
     * this order rather than field order; bind does.
     */
    public RecyclerPanelBinding(@NonNull View divider,
            @NonNull ImageButton closeButton,
            @NonNull TextView textView,
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.closeButton = closeButton;
        this.textView = textView;
        this.divider = divider;
    }

    @NonNull
    public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent goes to the inflater only for layout params. Attaching is left to addView below,
        // and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.fragment_add_pet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerPanelBinding bind(@NonNull View rootView) {
        // id holds the ID being searched. If textView and recyclerView are both absent, the
        // message names R.id.textView, since it is checked first.
        int id;
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) return missing(rootView, id);
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) return missing(rootView, id);
        id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) return missing(rootView, id);
        // The root cast runs after all four lookups, so a root that is not a ConstraintLayout
        // throws ClassCastException only here.
        return new RecyclerPanelBinding(divider, closeButton, textView, (ConstraintLayout) rootView, recyclerView);
    }

    private static RecyclerPanelBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
