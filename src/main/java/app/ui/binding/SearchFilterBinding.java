/*
 * Binds the layout inflated from R.layout.fragment_feedback, under a ConstraintLayout root: chips,
 * some inside a ChipGroup, a close button, a title and labels, two text inputs, a divider and a
 * RecyclerView. inflate creates the view tree and passes its root to bind, which finds nineteen
 * required children in a fixed order and throws on the first one absent. labelThree and labelTwo
 * are also exposed as errorEmail and errorDetails.
 */
package app.ui.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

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
     * A ChipGroup lays out its chips and can enforce single or multiple checked selection; which
     * chips are its children is set by the layout, not here.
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

    /** labelThree and labelTwo under the names the text watchers use. */
    @NonNull
    public final TextView errorEmail;

    /**
     * Holds labelTwo, while errorEmail holds labelThree, so the aliases run in the reverse of the
     * label order; text written to errorDetails appears in labelTwo.
     */
    @NonNull
    public final TextView errorDetails;

    /**
     * Twenty positional arguments, eight of them Chips and four TextViews; arguments of one type
     * are told apart only by position, so swapping two compiles and binds the wrong views.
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
        this.errorEmail = labelThree;
        this.errorDetails = labelTwo;
    }

    @NonNull
    public static SearchFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root, with layout parameters
        // made for parent when one is given; with true it would return parent, and bind would
        // search the wrong view.
        View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
        // The root is added to parent by hand only on request; the flag has no effect on which
        // view is returned.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchFilterBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup now running, which missing turns into a
        // name for the exception.
        int id;
        id = R.id.allChip;
        Chip allChip = ViewBindings.findChildViewById(rootView, id);
        if (allChip == null) return missing(rootView, id);
        id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) return missing(rootView, id);
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.chipGroup;
        ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
        if (chipGroup == null) return missing(rootView, id);
        id = R.id.chipFirst;
        Chip chipFirst = ViewBindings.findChildViewById(rootView, id);
        if (chipFirst == null) return missing(rootView, id);
        id = R.id.chipSecond;
        Chip chipSecond = ViewBindings.findChildViewById(rootView, id);
        if (chipSecond == null) return missing(rootView, id);
        id = R.id.labelOne;
        TextView labelOne = ViewBindings.findChildViewById(rootView, id);
        if (labelOne == null) return missing(rootView, id);
        id = R.id.labelTwo;
        TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
        if (labelTwo == null) return missing(rootView, id);
        id = R.id.labelThree;
        TextView labelThree = ViewBindings.findChildViewById(rootView, id);
        if (labelThree == null) return missing(rootView, id);
        id = R.id.inputFirst;
        EditText inputFirst = ViewBindings.findChildViewById(rootView, id);
        if (inputFirst == null) return missing(rootView, id);
        id = R.id.inputSecond;
        EditText inputSecond = ViewBindings.findChildViewById(rootView, id);
        if (inputSecond == null) return missing(rootView, id);
        // The remaining chips are looked up after the text inputs, so when several views are
        // absent the report names whichever comes first in this sequence, not in chip numbering.
        id = R.id.chipThree;
        Chip chipThree = ViewBindings.findChildViewById(rootView, id);
        if (chipThree == null) return missing(rootView, id);
        id = R.id.chipFour;
        Chip chipFour = ViewBindings.findChildViewById(rootView, id);
        if (chipFour == null) return missing(rootView, id);
        id = R.id.chipFive;
        Chip chipFive = ViewBindings.findChildViewById(rootView, id);
        if (chipFive == null) return missing(rootView, id);
        id = R.id.chipSix;
        Chip chipSix = ViewBindings.findChildViewById(rootView, id);
        if (chipSix == null) return missing(rootView, id);
        id = R.id.chipSeven;
        Chip chipSeven = ViewBindings.findChildViewById(rootView, id);
        if (chipSeven == null) return missing(rootView, id);
        id = R.id.chipEight;
        Chip chipEight = ViewBindings.findChildViewById(rootView, id);
        if (chipEight == null) return missing(rootView, id);
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        id = R.id.resultList;
        RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
        if (resultList == null) return missing(rootView, id);
        // Reached only when all nineteen lookups found a view; the root cast throws
        // ClassCastException if rootView is not a ConstraintLayout.
        return new SearchFilterBinding((ConstraintLayout) rootView, allChip, closeButton, titleText, chipGroup, chipFirst, chipSecond, labelOne, labelTwo, labelThree, inputFirst, inputSecond, chipThree, chipFour, chipFive, chipSix, chipSeven, chipEight, divider, resultList);
    }

    /**
     * Never returns normally; the return type only lets bind write return missing(...).
     */
    private static SearchFilterBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
