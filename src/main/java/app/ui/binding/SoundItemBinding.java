package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;

/**
 * Sound row of the sounds list (SoundsAdapter builds it from its row); container is the row layout passed a second time.
 */
public final class SoundItemBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageView checkIcon;

    @NonNull
    public final ImageView permissionButton;

    @NonNull
    public final ImageView selectButton;

    @NonNull
    public final ImageView nameButton;

    @NonNull
    public final ImageFilterView image;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final ImageView stopButton;

    @NonNull
    public final LottieAnimationView animation;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final View divider;

    public SoundItemBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull TextView nameText,
            @NonNull ImageView checkIcon,
            @NonNull ImageView permissionButton,
            @NonNull ImageView selectButton,
            @NonNull ImageView nameButton,
            @NonNull ImageFilterView image,
            @NonNull ProgressBar loadingBar,
            @NonNull ImageView stopButton,
            @NonNull LottieAnimationView animation,
            @NonNull ConstraintLayout container,
            @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.nameText = nameText;
        this.checkIcon = checkIcon;
        this.permissionButton = permissionButton;
        this.selectButton = selectButton;
        this.nameButton = nameButton;
        this.image = image;
        this.loadingBar = loadingBar;
        this.stopButton = stopButton;
        this.animation = animation;
        this.container = container;
        this.divider = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
