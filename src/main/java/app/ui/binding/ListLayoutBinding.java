/*
 * Binds a list screen layout whose root is a ConstraintLayout, looking up a RecyclerView, a back
 * button, a LinearLayout button bar and a divider under that root. bind checks them in that order
 * and throws on the first one absent, naming it by resource name. No inflate method is offered, so
 * the caller supplies an already inflated root.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListLayoutBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final LinearLayout buttonBar;

    @NonNull
    public final View divider;

    public ListLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView itemList,
            @NonNull ImageButton backButton,
            @NonNull LinearLayout buttonBar,
            @NonNull View divider) {
        this.root = root;
        this.itemList = itemList;
        this.backButton = backButton;
        this.buttonBar = buttonBar;
        this.divider = divider;
    }

    @NonNull
    public static ListLayoutBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so a failure reports the id that was being searched for.
        int id;
        id = R.id.itemList;
        RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
        if (itemList == null) return missing(rootView, id);
        id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) return missing(rootView, id);
        id = R.id.buttonBar;
        LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
        if (buttonBar == null) return missing(rootView, id);
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        // Every child was non-null to get here; the cast still fails with ClassCastException if
        // the root is some other layout type.
        return new ListLayoutBinding((ConstraintLayout) rootView, itemList, backButton, buttonBar, divider);
    }

    /**
     * Always throws; its return type exists only so bind can end a branch with return.
     */
    private static ListLayoutBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
