/*
 * Holds typed references to a favourites page's views. There is no bind method, so the root and
 * five views arrive only through the constructor, each stored as given in a final field, and
 * getRoot returns that root.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A favourite-wallpapers page (NewFavWallpaperFragment, which looks the views up itself): the grid
 * and the empty-state group with its texts and link.
 */
public final class FragmentBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final TextView clickView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    public FragmentBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout layout, @NonNull TextView clickView, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.layout = layout;
        this.clickView = clickView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
