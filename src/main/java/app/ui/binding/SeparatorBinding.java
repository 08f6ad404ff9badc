/*
 * Holds a ConstraintLayout root, a title TextView and a separator View supplied by the caller. The
 * constructor stores each in the field of the same name, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SeparatorBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View separator;

    public SeparatorBinding(@NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull View separator) {
        this.root = root;
        this.titleText = titleText;
        this.separator = separator;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
