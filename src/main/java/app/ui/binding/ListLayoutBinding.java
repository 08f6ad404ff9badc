package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stores references only and never inflates or looks up views. Any non-null contract on the
 * arguments is the caller's to keep.
 */
public final class ListLayoutBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final LinearLayout buttonBar;

    @NonNull
    public final View divider;

    public ListLayoutBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView itemList,
            @NonNull ImageButton backButton,
            @NonNull LinearLayout buttonBar,
            @NonNull View divider) {
        this.root = root;
        this.itemList = itemList;
        this.backButton = backButton;
        this.buttonBar = buttonBar;
        this.divider = divider;
    }

}
