/*
 * Holds a ConstraintLayout root, an ImageView, a ChipGroup, a constraint Group, a nested
 * ConstraintLayout, a RecyclerView, an EditText and a divider. The caller finds all of them and
 * passes them to the constructor, which stores each in the field of the same name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.ChipGroup;

public final class TagsScreenBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ChipGroup chipGroup;

    /**
     * group is a ConstraintLayout Group, so changing its visibility changes the visibility of the
     * views it references.
     */
    @NonNull
    public final Group group;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EditText searchField;

    @NonNull
    public final View divider;

    /** contentLayout under the name its callers use. */
    @NonNull
    public final ConstraintLayout rootBottomSheet;

    public TagsScreenBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull ChipGroup chipGroup,
            @NonNull Group group,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull EditText searchField,
            @NonNull View divider) {
        this.root = root;
        this.imageView = imageView;
        this.chipGroup = chipGroup;
        this.group = group;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.searchField = searchField;
        this.divider = divider;
        // Assigned from contentLayout, not root, so rootBottomSheet names the nested layout while
        // the top layout stays in root.
        this.rootBottomSheet = contentLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

}
