/*
 * Holds a ConstraintLayout root and one caption TextView that the caller supplies already found;
 * the constructor stores both, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CaptionBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView captionText;

    public CaptionBinding(@NonNull ConstraintLayout root, @NonNull TextView captionText) {
        this.root = root;
        this.captionText = captionText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
