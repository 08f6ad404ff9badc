package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds an avatar row: the root layout, an inner content layout, the avatar image and the name
 * text.
 */
public final class AvatarBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageFilterView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ConstraintLayout contentLayout;

    public AvatarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ImageFilterView avatarImage,
            @NonNull TextView nameText
    ) {
        this.rootLayout = rootView;
        this.contentLayout = contentLayout;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

}
