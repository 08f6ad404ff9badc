package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.simpleCropView.CropImageView;

/**
 * Every field is final and set once in the constructor, so the binding always points at the views
 * it was built with. Nothing here checks them for null.
 */
public final class CropScreenBinding {

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView doneText;

    @NonNull
    public final CropImageView cropView;

    @NonNull
    public final View divider;

    public CropScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageButton backButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView doneText,
            @NonNull CropImageView cropView,
            @NonNull View divider) {
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.doneText = doneText;
        this.cropView = cropView;
        this.divider = divider;
    }

}
