/*
 * Holds a ConstraintLayout root with an ImageFilterView and two TextViews, primaryText and
 * secondaryText, all supplied by the caller. The constructor stores each argument in the field of
 * the same name, so passing the two texts in swapped order swaps them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageTextPairBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageFilterView imageFilter;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    public ImageTextPairBinding(@NonNull ConstraintLayout root,
            @NonNull ImageFilterView imageFilter,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText) {
        this.root = root;
        this.imageFilter = imageFilter;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
