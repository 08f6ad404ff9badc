package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Pairs a layout root with its title text; both references are fixed at construction.
 */
public final class HeaderTextBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    public HeaderTextBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText) {
        this.root = root;
        this.titleText = titleText;
    }
}
