/*
 * Holds a ProgressBar and a TextView. The constructor takes a root and two TextViews but stores
 * only progressBar, and the fourth argument, secondTextView, as textView.
 */
package app.ui.binding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProgressLabelBinding {

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textView;

    public ProgressLabelBinding(@NonNull ConstraintLayout root,
            @NonNull TextView textView,
            @NonNull ProgressBar progressBar,
            @NonNull TextView secondTextView) {
        this.progressBar = progressBar;
        this.textView = secondTextView;
    }
}
