/*
 * Holds a favourites page's list and its empty-state views as plain fields set by the constructor.
 * There is no inflate or bind here, so the creator supplies every view already looked up.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A favourite ringtones page (FavoriteFragment, which looks the views up itself): the list and the
 * empty-state group with its texts.
 */
public final class FragmentFavoriteBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout favoritesLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Stores the arguments as given. Nothing checks that favoritesLayout and its texts sit under
     * root.
     */
    public FragmentFavoriteBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recyclerView,
            @NonNull LinearLayout favoritesLayout, @NonNull TextView footerText, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.favoritesLayout = favoritesLayout;
        this.footerText = footerText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
