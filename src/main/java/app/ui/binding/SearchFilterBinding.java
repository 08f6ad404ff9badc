package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * Holds the search and filter sheet's views. Chips, labels and inputs are plain fields, and
 * nothing here reads or sets their checked state or text.
 */
public final class SearchFilterBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final Chip allChip;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView titleText;

    /**
     * chipGroup and the individual chips are held side by side. Which chips belong to the group is
     * set by the layout, not by this class.
     */
    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final Chip chipFirst;

    @NonNull
    public final Chip chipSecond;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final EditText inputFirst;

    @NonNull
    public final EditText inputSecond;

    @NonNull
    public final Chip chipThree;

    @NonNull
    public final Chip chipFour;

    @NonNull
    public final Chip chipFive;

    @NonNull
    public final Chip chipSix;

    @NonNull
    public final Chip chipSeven;

    @NonNull
    public final Chip chipEight;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView resultList;

    /**
     * Twenty arguments, nine of them Chip and four TextView. Swapping two arguments of the same
     * type compiles without error, so keep call sites in exactly the declared order.
     */
    public SearchFilterBinding(
            @NonNull ConstraintLayout root,
            @NonNull Chip allChip,
            @NonNull ImageButton closeButton,
            @NonNull TextView titleText,
            @NonNull ChipGroup chipGroup,
            @NonNull Chip chipFirst,
            @NonNull Chip chipSecond,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull EditText inputFirst,
            @NonNull EditText inputSecond,
            @NonNull Chip chipThree,
            @NonNull Chip chipFour,
            @NonNull Chip chipFive,
            @NonNull Chip chipSix,
            @NonNull Chip chipSeven,
            @NonNull Chip chipEight,
            @NonNull View divider,
            @NonNull RecyclerView resultList
    ) {
        this.root = root;
        this.allChip = allChip;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.chipGroup = chipGroup;
        this.chipFirst = chipFirst;
        this.chipSecond = chipSecond;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.chipThree = chipThree;
        this.chipFour = chipFour;
        this.chipFive = chipFive;
        this.chipSix = chipSix;
        this.chipSeven = chipSeven;
        this.chipEight = chipEight;
        this.divider = divider;
        this.resultList = resultList;
    }

}
