/*
 * Holds a ConstraintLayout root, an ImageFilterView and an ImageView handed in by the caller. The
 * constructor stores each as given, and the public final fields are the way to reach all three
 * views.
 */
package app.ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageFilterBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageFilterView imageFilter;

    @NonNull
    public final ImageView imageView;

    public ImageFilterBinding(@NonNull ConstraintLayout root,
            @NonNull ImageFilterView imageFilter,
            @NonNull ImageView imageView) {
        this.root = root;
        this.imageFilter = imageFilter;
        this.imageView = imageView;
    }
}
