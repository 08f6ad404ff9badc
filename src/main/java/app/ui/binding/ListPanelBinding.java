package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of one panel layout; rootView is that layout's top view.
 */
public final class ListPanelBinding {
    @NonNull
    public final ImageButton button;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final View rootView;

    @NonNull
    public final TextView title;

    public ListPanelBinding(
            @NonNull View rootView,
            @NonNull ImageButton button,
            @NonNull TextView title,
            @NonNull ConstraintLayout contentLayout,
            @NonNull RecyclerView list
    ) {
        this.rootView = rootView;
        this.button = button;
        this.title = title;
        this.list = list;
    }

}
