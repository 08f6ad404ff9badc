/*
 * Plain holder for a compose bar's views: send and attach buttons, a message field, an emoji
 * Group, an input layout, a list and a divider. Each field is set once by the constructor, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public final class ComposeBarBinding {
    @NonNull
    public final ImageButton attachButton;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageButton sendButton;

    @NonNull
    public final EditText messageField;

    @NonNull
    public final ConstraintLayout inputLayout;

    /**
     * Setting this Group's visibility changes every view it references.
     */
    @NonNull
    public final Group emojiGroup;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final View divider;

    /**
     * Parameters do not follow field order, and sendButton and attachButton are both ImageButton,
     * so swapping them compiles and silently binds the wrong buttons.
     */
    public ComposeBarBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton sendButton,
            @NonNull ImageButton attachButton,
            @NonNull EditText messageField,
            @NonNull Group emojiGroup,
            @NonNull ConstraintLayout inputLayout,
            @NonNull RecyclerView list,
            @NonNull View divider
    ) {
        this.rootLayout = rootView;
        this.sendButton = sendButton;
        this.attachButton = attachButton;
        this.messageField = messageField;
        this.emojiGroup = emojiGroup;
        this.inputLayout = inputLayout;
        this.list = list;
        this.divider = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
