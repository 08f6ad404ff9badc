/*
 * Groups a chat screen's views: the root, an image, a Group, a content layout, a list and an input
 * field, plus three alias fields that share the same objects. Every field is set once by the
 * constructor, and nothing here looks views up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

public final class ChatScreenBinding {
    @NonNull
    public final EditText inputField;

    @NonNull
    public final ImageView imageView;

    /**
     * A ConstraintLayout Group applies its visibility to all the views it references, so hiding it
     * hides them together.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout rootLayout;
    /** imageView under the name its callers use. */
    @NonNull
    public final ImageView ic_mesages;

    /** list under the name its callers use. */
    @NonNull
    public final RecyclerView messageList;

    /** contentLayout under the name its callers use. */
    @NonNull
    public final ConstraintLayout rootBottomSheet;


    public ChatScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView imageView,
            @NonNull Group group,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView list,
            @NonNull EditText inputField
    ) {
        this.rootLayout = rootView;
        this.imageView = imageView;
        this.group = group;
        this.contentLayout = contentLayout;
        this.list = list;
        this.inputField = inputField;
        // The aliases are the same references, so an adapter set on messageList is the one list
        // shows.
        this.ic_mesages = imageView;
        this.rootBottomSheet = contentLayout;
        this.messageList = list;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
