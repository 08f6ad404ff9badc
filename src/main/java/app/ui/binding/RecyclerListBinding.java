/*
 * Holds a RecyclerView and its ConstraintLayout root, both passed in by the caller. recyclerView
 * is a public field, while the root stays private and is reached through getRoot.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final ConstraintLayout rootView;


    /**
     * root is kept for getRoot(), with recyclerView.
     */
    public RecyclerListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.rootView = root;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
