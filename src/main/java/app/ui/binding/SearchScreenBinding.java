/*
 * Plain holder for a search screen's views: title and subtitle text, a search button, left and
 * right icons, a query field, a list and a divider. Each field is set once by the constructor, and
 * getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SearchScreenBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final EditText queryField;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageButton searchButton;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView leftIcon;

    /**
     * leftIcon and rightIcon are both ImageView, and titleText and subtitleText are both TextView,
     * so swapping either pair compiles and silently binds the wrong views.
     */
    public SearchScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageButton searchButton,
            @NonNull ImageView leftIcon,
            @NonNull ImageView rightIcon,
            @NonNull EditText queryField,
            @NonNull RecyclerView list,
            @NonNull View divider
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.searchButton = searchButton;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.queryField = queryField;
        this.list = list;
        this.divider = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
