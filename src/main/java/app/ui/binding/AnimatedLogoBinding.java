/*
 * Pairs a ConstraintLayout root with a LottieAnimationView; the caller supplies both views already
 * found, the constructor stores them as given, and getRoot hands back the root.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedLogoBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LottieAnimationView animationView;

    public AnimatedLogoBinding(@NonNull ConstraintLayout root,
            @NonNull LottieAnimationView animationView) {
        this.root = root;
        this.animationView = animationView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
