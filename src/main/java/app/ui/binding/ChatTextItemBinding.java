/*
 * Groups the views of one text message row: copy and share icons, a timestamp and the message
 * text, under a root ConstraintLayout. Nothing here looks views up, so whoever builds it must find
 * the four child views and pass them with the root. getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

/**
 * Text message row of the pet-doctor chat (ChatAdapter builds it from its row).
 */
public final class ChatTextItemBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView copy;

    @NonNull
    public final ImageView share;

    @NonNull
    public final TextView timestamp;

    @NonNull
    public final TextView helloText;

    public ChatTextItemBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView copy,
            @NonNull ImageView share,
            @NonNull TextView timestamp,
            @NonNull TextView helloText) {
        this.root = root;
        this.copy = copy;
        this.share = share;
        this.timestamp = timestamp;
        this.helloText = helloText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
