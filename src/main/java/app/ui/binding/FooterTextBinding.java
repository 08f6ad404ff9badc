package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Pairs a layout root with its footer text view; both references are fixed once constructed.
 */
public final class FooterTextBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView footerText;

    public FooterTextBinding(@NonNull ConstraintLayout root, @NonNull TextView footerText) {
        this.root = root;
        this.footerText = footerText;
    }
}
