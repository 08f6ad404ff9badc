/*
 * Holds fourteen views of one screen in final fields: a ConstraintLayout root, three
 * ConstraintLayout panels, a back button, images, text views, two Groups and two plain views. It
 * has no bind or inflate, only a constructor, so whatever builds it must find each view itself and
 * pass them in parameter order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

public final class ProfileBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ConstraintLayout topPanel;

    @NonNull
    public final ConstraintLayout middlePanel;

    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final Group groupA;

    @NonNull
    public final Group groupB;

    /**
     * ImageFilterView is an ImageView from ConstraintLayout's utilities that adds adjustable
     * effects such as saturation and rounded corners.
     */
    @NonNull
    public final ImageFilterView filterImage;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final View separator;

    /**
     * Arguments of one type, such as the four ConstraintLayouts or the two Groups, are told apart
     * only by position; swapping two compiles and silently binds the wrong views.
     */
    public ProfileBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageButton backButton,
            @NonNull ImageView imageView,
            @NonNull TextView titleText,
            @NonNull ConstraintLayout topPanel,
            @NonNull ConstraintLayout middlePanel,
            @NonNull ConstraintLayout bottomPanel,
            @NonNull Group groupA,
            @NonNull Group groupB,
            @NonNull ImageFilterView filterImage,
            @NonNull View divider,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull View separator) {
        this.root = root;
        this.backButton = backButton;
        this.imageView = imageView;
        this.titleText = titleText;
        this.topPanel = topPanel;
        this.middlePanel = middlePanel;
        this.bottomPanel = bottomPanel;
        this.groupA = groupA;
        this.groupB = groupB;
        this.filterImage = filterImage;
        this.divider = divider;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.separator = separator;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
