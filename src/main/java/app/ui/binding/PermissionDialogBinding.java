/*
 * Holds the permission dialog's views: allow and deny controls, an icon, a deny label and three
 * texts. The caller finds the seven child views and passes them with the root to the constructor,
 * which stores them unchanged. getRoot returns that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

/**
 * Permission dialog (PermissionDialogFragment builds it from R.layout.permission_dialog).
 */
public final class PermissionDialogBinding {

    @NonNull
    public final ConstraintLayout root;

    /**
     * Both controls are typed as TextView, so click listeners are set on them as on any view.
     */
    @NonNull
    public final TextView allowButton;

    @NonNull
    public final TextView denyButton;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView denyLabel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView headlineText;

    @NonNull
    public final TextView messageText;

    /**
     * Six of the seven child parameters are TextViews, so swapping two of them still compiles but
     * binds the wrong field.
     */
    public PermissionDialogBinding(@NonNull ConstraintLayout root,
            @NonNull TextView allowButton,
            @NonNull TextView denyButton,
            @NonNull ImageView iconView,
            @NonNull TextView denyLabel,
            @NonNull TextView titleText,
            @NonNull TextView headlineText,
            @NonNull TextView messageText) {
        this.root = root;
        this.allowButton = allowButton;
        this.denyButton = denyButton;
        this.iconView = iconView;
        this.denyLabel = denyLabel;
        this.titleText = titleText;
        this.headlineText = headlineText;
        this.messageText = messageText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
