package app.ui.binding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchRowBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwitchCompat switchControl;

    @NonNull
    public final TextView textView;

    /**
     * root, the first ImageView and the first TextView are accepted but not stored. imageView
     * holds secondImageView and textView holds secondTextView, so swapping same-typed arguments
     * changes which views are bound.
     */
    public SwitchRowBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull TextView textView,
            @NonNull ImageView secondImageView,
            @NonNull ProgressBar progressBar,
            @NonNull SwitchCompat switchControl,
            @NonNull TextView secondTextView) {
        this.imageView = secondImageView;
        this.progressBar = progressBar;
        this.switchControl = switchControl;
        this.textView = secondTextView;
    }
}
