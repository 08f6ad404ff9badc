package app.ui.binding;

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
     * Argument order differs from field order: divider comes first and root fourth. A
     * ConstraintLayout is also a View, so passing the arguments in field order could still
     * compile.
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
}
