package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerListBinding {

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * root is accepted but not stored; only recyclerView is kept as a field.
     */
    public RecyclerListBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
