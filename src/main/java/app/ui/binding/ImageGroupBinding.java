package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds eleven view references for one layout. contentGroup is a ConstraintLayout Group, which
 * ties together the visibility of the views it references without being their parent.
 */
public final class ImageGroupBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageButton actionButton;

    @NonNull
    public final ImageFilterView coverImage;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageFilterView badgeImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final View divider;

    /**
     * Arguments map one to one onto fields in declaration order. Swapping two of the same type,
     * such as coverImage and badgeImage, would still compile.
     */
    public ImageGroupBinding(@NonNull ConstraintLayout root,
            @NonNull TextView textView,
            @NonNull ImageView imageView,
            @NonNull ImageButton actionButton,
            @NonNull ImageFilterView coverImage,
            @NonNull Group contentGroup,
            @NonNull ImageFilterView badgeImage,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView iconImage,
            @NonNull LottieAnimationView animationView,
            @NonNull View divider) {
        this.root = root;
        this.textView = textView;
        this.imageView = imageView;
        this.actionButton = actionButton;
        this.coverImage = coverImage;
        this.contentGroup = contentGroup;
        this.badgeImage = badgeImage;
        this.progressBar = progressBar;
        this.iconImage = iconImage;
        this.animationView = animationView;
        this.divider = divider;
    }
}
