package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds two ConstraintLayouts, root and contentLayout, plus an ImageFilterView, an ImageView and
 * two text views.
 */
public final class ProfileCardBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ImageFilterView imageFilter;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * root and contentLayout share a type, as do titleText and subtitleText; arguments are stored
     * in declaration order.
     */
    public ProfileCardBinding(@NonNull ConstraintLayout root,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageFilterView imageFilter,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.imageFilter = imageFilter;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
