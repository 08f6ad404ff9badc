/*
 * Binds a list row layout. inflate creates it with no parent, then looks up the required children
 * one level inside the other. If every lookup succeeds, it returns a binding with the root cast to
 * ConstraintLayout; otherwise it falls through to throw a NullPointerException naming the id of
 * the first lookup that failed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemRowBinding {
    @NonNull
    public final TextView artistText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView playCountText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ImageView iconImage;

    /**
     * Parameters do not follow field order, and six of them are TextView, so mixing up titleText,
     * subtitleText, artistText, durationText, playCountText and dateText compiles and binds the
     * wrong views.
     */
    public ItemRowBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconImage,
            @NonNull TextView artistText,
            @NonNull TextView durationText,
            @NonNull TextView playCountText,
            @NonNull TextView dateText
    ) {
        this.rootLayout = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.artistText = artistText;
        this.durationText = durationText;
        this.playCountText = playCountText;
        this.dateText = dateText;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, no parent-specific layout params are made for the root, and the
        // caller must attach the returned root itself.
        View view = inflater.inflate(2131558567, null, false);
        // id of the view being looked up, reported when it is missing
        int id = 2131362088;
        // Each level sets id before its own lookup, so a failure leaves id naming the view that
        // was absent. Example: if durationText is missing, control skips every later level and
        // reaches the throw with id still holding that view's id.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131362088);
        if (titleText != null) {
            id = 2131362097;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, 2131362097);
            if (subtitleText != null) {
                id = 2131362530;
                if ((ImageView) ViewBindings.findChildViewById(view, 2131362530) != null) {
                    id = 2131362532;
                    ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, 2131362532);
                    if (iconImage != null) {
                        id = 2131363248;
                        TextView artistText = (TextView) ViewBindings.findChildViewById(view, 2131363248);
                        if (artistText != null) {
                            id = 2131363255;
                            TextView durationText = (TextView) ViewBindings.findChildViewById(view, 2131363255);
                            if (durationText != null) {
                                id = 2131363271;
                                TextView playCountText = (TextView) ViewBindings.findChildViewById(view, 2131363271);
                                if (playCountText != null) {
                                    id = 2131363276;
                                    TextView dateText = (TextView) ViewBindings.findChildViewById(view, 2131363276);
                                    if (dateText != null) {
                                        // Reached only when every lookup returned a view; a root
                                        // that is not a ConstraintLayout throws ClassCastException
                                        // here.
                                        return new ItemRowBinding((ConstraintLayout) view, titleText, subtitleText,
                                                iconImage, artistText, durationText, playCountText, dateText);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name for the message; it throws
        // Resources.NotFoundException if the id is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
