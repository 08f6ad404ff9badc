/*
 * Binds a panel holding a button, a title, a content layout and a list. bind looks each one up in
 * a fixed order and throws through missing on the first that is absent. The root is stored as a
 * plain View, so unlike the other bindings it need not be a ConstraintLayout.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ListPanelBinding {
    @NonNull
    public final ImageButton button;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView title;

    public ListPanelBinding(
            @NonNull View rootView,
            @NonNull ImageButton button,
            @NonNull TextView title,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView list
    ) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
        this.list = list;
    }

    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListPanelBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the order button, title, contentLayout, list. If both title and list are
        // missing, the error names title, because checking stops at the first failure.
        id = R.id.button;
        ImageButton button = ViewBindings.findChildViewById(rootView, id);
        if (button == null) return missing(rootView, id);
        id = R.id.title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title == null) return missing(rootView, id);
        id = R.id.contentLayout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) return missing(rootView, id);
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) return missing(rootView, id);
        // The cast to View always succeeds, so any root type is accepted.
        return new ListPanelBinding((View) rootView, button, title, contentLayout, list);
    }

    /**
     * Typed to return ListPanelBinding so bind can write return missing(...), but it always throws
     * a NullPointerException carrying the resource name.
     */
    private static ListPanelBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
