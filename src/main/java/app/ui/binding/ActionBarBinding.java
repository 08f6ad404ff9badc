/*
 * Holds the views of an action bar layout: a ConstraintLayout root, a button, title and subtitle
 * TextViews, an ImageFilterView and two dividers. The caller finds these views and passes them to
 * the constructor, because the class has no inflate or bind of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ActionBarBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton button;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageFilterView imageFilter;

    @NonNull
    public final View topDivider;

    @NonNull
    public final View bottomDivider;

    /** imageFilter under the name its callers use. */
    @NonNull
    public final ImageFilterView petImageView;

    public ActionBarBinding(@NonNull ConstraintLayout root,
            @NonNull ImageButton button,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageFilterView imageFilter,
            @NonNull View topDivider,
            @NonNull View bottomDivider) {
        this.root = root;
        this.button = button;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.imageFilter = imageFilter;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        // petImageView and imageFilter hold the same object, so a change made through either name,
        // such as setting a new image, lands on that one widget.
        this.petImageView = imageFilter;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
