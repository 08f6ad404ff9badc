package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Pairs a layout root with its label text; neither reference changes after construction.
 */
public final class LabelTextBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView labelText;

    public LabelTextBinding(@NonNull ConstraintLayout root, @NonNull TextView labelText) {
        this.root = root;
        this.labelText = labelText;
    }
}
