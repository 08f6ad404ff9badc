/*
 * Groups the views of one pet row: select and check icons, the pet image and a text view, under a
 * root ConstraintLayout. The constructor stores the views the caller passes without checking them,
 * and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

/**
 * Pet row of the pet list (PetListAdapter builds it from its row).
 */
public final class PetChatItemBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView select;

    @NonNull
    public final ImageView check;

    /**
     * ImageFilterView extends ImageView, so images are loaded into it as into any ImageView.
     */
    @NonNull
    public final ImageFilterView imageFilter;

    @NonNull
    public final TextView helloText;

    public PetChatItemBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView select,
            @NonNull ImageView check,
            @NonNull ImageFilterView imageFilter,
            @NonNull TextView helloText) {
        this.root = root;
        this.select = select;
        this.check = check;
        this.imageFilter = imageFilter;
        this.helloText = helloText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
