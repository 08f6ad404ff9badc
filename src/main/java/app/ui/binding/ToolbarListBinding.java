/*
 * Plain holder for a close button, a content layout, a list and a divider under a ConstraintLayout
 * root, all set once by the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ToolbarListBinding {
    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Private, so callers reach the root only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;


    public ToolbarListBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton closeButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView list,
            @NonNull View divider
    ) {
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.list = list;
        this.divider = divider;
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
