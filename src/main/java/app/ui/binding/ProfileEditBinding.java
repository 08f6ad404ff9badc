/*
 * Plain holder for a profile-edit screen's views: a close button, title, name, email and action
 * text, an input field, two ImageFilterViews and a divider. Three alias fields share those
 * objects. Every field is set once by the constructor, and nothing here looks views up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ProfileEditBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView emailText;

    @NonNull
    public final TextView actionText;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final EditText inputField;

    /**
     * ImageFilterView is ConstraintLayout's ImageView subclass, so standard ImageView calls work
     * on it.
     */
    @NonNull
    public final ImageFilterView bannerImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final ImageFilterView avatarImage;

    /** emailText under the name its callers use. */
    @NonNull
    public final TextView dobInput;

    /** actionText under the name its callers use. */
    @NonNull
    public final TextView breedInput;

    /** bannerImage under the name its callers use. */
    @NonNull
    public final ImageFilterView petImageView;

    /**
     * Parameters do not follow field order, and titleText, nameText, emailText and actionText are
     * all TextView, so passing them in the wrong order compiles and binds the wrong views.
     */
    public ProfileEditBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageButton closeButton,
            @NonNull TextView titleText,
            @NonNull ImageFilterView avatarImage,
            @NonNull TextView nameText,
            @NonNull TextView emailText,
            @NonNull EditText inputField,
            @NonNull TextView actionText,
            @NonNull ImageFilterView bannerImage,
            @NonNull View divider
    ) {
        this.rootLayout = rootView;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.emailText = emailText;
        this.inputField = inputField;
        this.actionText = actionText;
        this.bannerImage = bannerImage;
        this.divider = divider;
        // Same references as emailText, actionText and bannerImage, so text written through
        // dobInput appears in emailText.
        this.dobInput = emailText;
        this.breedInput = actionText;
        this.petImageView = bannerImage;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
