package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the player screen's views. Every field is final and non-null. The two ConstraintLayouts
 * are separate from rootLayout.
 */
public final class PlayerScreenBinding {
    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ImageView coverImage;

    public PlayerScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull ImageButton backButton,
            @NonNull TextView infoText,
            @NonNull ImageView coverImage,
            @NonNull ConstraintLayout controlsLayout,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView iconImage,
            @NonNull RecyclerView list,
            @NonNull View divider
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.backButton = backButton;
        this.infoText = infoText;
        this.coverImage = coverImage;
        this.controlsLayout = controlsLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.list = list;
        this.divider = divider;
    }

}
