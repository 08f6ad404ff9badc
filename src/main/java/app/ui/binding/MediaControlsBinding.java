/*
 * Holds the views of a media control layout: a ConstraintLayout root, title text, previous and
 * next ImageButtons, elapsed and duration TextViews, a cover ImageFilterView, a ProgressBar, a
 * Lottie animation and a divider. The caller finds these views and passes them in. The constructor
 * stores each argument in the field of the same name, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class MediaControlsBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageButton previousButton;

    @NonNull
    public final ImageButton nextButton;

    @NonNull
    public final TextView elapsedText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ImageFilterView coverImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final View divider;

    /**
     * Three TextView parameters and two ImageButton parameters share a type, so swapping any of
     * them still compiles. For example, exchanging elapsedText and durationText makes updates made
     * through elapsedText land in the other view.
     */
    public MediaControlsBinding(@NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull ImageButton previousButton,
            @NonNull ImageButton nextButton,
            @NonNull TextView elapsedText,
            @NonNull TextView durationText,
            @NonNull ImageFilterView coverImage,
            @NonNull ProgressBar progressBar,
            @NonNull LottieAnimationView animationView,
            @NonNull View divider) {
        this.root = root;
        this.titleText = titleText;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
        this.elapsedText = elapsedText;
        this.durationText = durationText;
        this.coverImage = coverImage;
        this.progressBar = progressBar;
        this.animationView = animationView;
        this.divider = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
