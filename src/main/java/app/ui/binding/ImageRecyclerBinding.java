package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ImageRecyclerBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * root is accepted but not stored; only the image view and recycler view are kept.
     */
    public ImageRecyclerBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull RecyclerView recyclerView) {
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }
}
