/*
 * Plain holder for a card's root, title, subtitle, icon and divider, plus three alias fields that
 * point at the same view objects. The caller builds it by passing in views it has already found,
 * and the root is reachable only through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class CardBinding {
    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final View divider;
    /** titleText under the name its callers use. */
    @NonNull
    public final TextView cameraButton;

    /** subtitleText under the name its callers use. */
    @NonNull
    public final TextView galleryButton;

    /** iconImage under the name its callers use. */
    @NonNull
    public final ImageView closeButton;

    /**
     * Kept private; getRoot is the only way to reach it.
     */
    @NonNull
    private final ConstraintLayout rootView;


    public CardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull TextView subtitleText,
            @NonNull View divider
    ) {
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.divider = divider;
        // Each alias is the same reference, so a listener or text set through cameraButton affects
        // titleText too.
        this.cameraButton = titleText;
        this.galleryButton = subtitleText;
        this.closeButton = iconImage;
        this.rootView = rootView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
