/*
 * Groups the five text views of one licence row under its root ConstraintLayout: title, channel
 * name, licence type, licence URL and sound URL. Nothing here looks views up: the constructor
 * stores whatever views the caller found, and getRoot returns the stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

/**
 * Licence row (LicenseAdapter builds it from its row).
 */
public final class LicenseItemBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView channelNameText;

    @NonNull
    public final TextView licenseTypeText;

    @NonNull
    public final TextView licenseUrlText;

    @NonNull
    public final TextView soundUrlText;

    /**
     * Parameter order matches field order, and all five children are TextViews, so swapping two
     * arguments still compiles but fills the wrong fields.
     */
    public LicenseItemBinding(@NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull TextView channelNameText,
            @NonNull TextView licenseTypeText,
            @NonNull TextView licenseUrlText,
            @NonNull TextView soundUrlText) {
        this.root = root;
        this.titleText = titleText;
        this.channelNameText = channelNameText;
        this.licenseTypeText = licenseTypeText;
        this.licenseUrlText = licenseUrlText;
        this.soundUrlText = soundUrlText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
