/*
 * Binds the fragment_pet_doctor_home_chats layout. inflate creates the layout with no parent and
 * passes it to bind. bind looks up nine required children in a fixed order, returning through
 * missing, which throws, at the first absent one, then casts the root to ConstraintLayout. Three
 * alias fields reuse the list, footer and controls views under other names.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class PlayerScreenBinding {
    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ConstraintLayout controlsLayout;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ImageView coverImage;

    /** list under the name its callers use. */
    @NonNull
    public final RecyclerView petChatsHistory;

    /** footerLayout under the name its callers use. */
    @NonNull
    public final ConstraintLayout clNoChats;

    /** controlsLayout under the name its callers use. */
    @NonNull
    public final ConstraintLayout clBtnAddChats;

    /**
     * Parameters do not follow field order. Same-typed pairs such as titleText and infoText,
     * coverImage and iconImage, or controlsLayout and footerLayout compile in either order, so a
     * swap silently binds the wrong views.
     */
    public PlayerScreenBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull ImageButton backButton,
            @NonNull TextView infoText,
            @NonNull ImageView coverImage,
            @NonNull ConstraintLayout controlsLayout,
            @NonNull ConstraintLayout footerLayout,
            @NonNull ImageView iconImage,
            @NonNull RecyclerView list,
            @NonNull View divider
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.backButton = backButton;
        this.infoText = infoText;
        this.coverImage = coverImage;
        this.controlsLayout = controlsLayout;
        this.footerLayout = footerLayout;
        this.iconImage = iconImage;
        this.list = list;
        this.divider = divider;
        // Assigned from the same references, so petChatsHistory, clNoChats and clBtnAddChats are
        // the same views as list, footerLayout and controlsLayout.
        this.petChatsHistory = list;
        this.clNoChats = footerLayout;
        this.clBtnAddChats = controlsLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PlayerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach flag, the caller must add the returned root to a container,
        // and the root's layout attributes are not resolved against any parent.
        return bind(inflater.inflate(R.layout.fragment_pet_doctor_home_chats, null, false));
    }

    @NonNull
    public static PlayerScreenBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in constructor order, and id always holds the view being looked up. Example:
        // if both coverImage and divider are missing, the error names coverImage, the first to
        // fail.
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) return missing(rootView, id);
        id = R.id.infoText;
        TextView infoText = ViewBindings.findChildViewById(rootView, id);
        if (infoText == null) return missing(rootView, id);
        id = R.id.coverImage;
        ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
        if (coverImage == null) return missing(rootView, id);
        id = R.id.controlsLayout;
        ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, id);
        if (controlsLayout == null) return missing(rootView, id);
        id = R.id.footerLayout;
        ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
        if (footerLayout == null) return missing(rootView, id);
        id = R.id.iconImage;
        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
        if (iconImage == null) return missing(rootView, id);
        id = R.id.list;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) return missing(rootView, id);
        id = R.id.divider;
        // Typed as View, so any widget with this id passes the check.
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        // Reached only after all nine lookups succeed; a root that is not a ConstraintLayout fails
        // this cast with ClassCastException.
        return new PlayerScreenBinding((ConstraintLayout) rootView, titleText, backButton, infoText, coverImage, controlsLayout, footerLayout, iconImage, list, divider);
    }

    /**
     * Declared to return a binding so bind can write return missing(...), but it always throws a
     * NullPointerException with the resource name.
     */
    private static PlayerScreenBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
