/*
 * Holds typed references to the views of the picker sheet layout. bind looks up eight required
 * children by id in a fixed order; the first one that is absent makes missing throw a
 * NullPointerException naming its resource. Otherwise the root is cast to ConstraintLayout and
 * every view goes to the constructor. The three RecyclerViews are stored as found; nothing here
 * gives them adapters or layout managers.
 */
package app.ui.binding;

import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

/**
 * Month/year picker sheet (MonthYearPickerSheet inflates R.layout.sheet_pets).
 */
public final class SheetPetsBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView yearLabel;

    @NonNull
    public final TextView monthText;

    @NonNull
    public final TextView yearText;

    @NonNull
    public final RecyclerView monthsRecycler;

    @NonNull
    public final RecyclerView yearsRecycler;

    @NonNull
    public final RecyclerView daysRecycler;

    @NonNull
    public final TextView confirmLayout;

    /** yearText under the name its callers use. */
    @NonNull
    public final TextView yearInput;

    public SheetPetsBinding(@NonNull ConstraintLayout root,
            @NonNull ImageButton closeButton,
            @NonNull TextView yearLabel,
            @NonNull TextView monthText,
            @NonNull TextView yearText,
            @NonNull RecyclerView monthsRecycler,
            @NonNull RecyclerView yearsRecycler,
            @NonNull RecyclerView daysRecycler,
            @NonNull TextView confirmLayout) {
        this.root = root;
        this.closeButton = closeButton;
        this.yearLabel = yearLabel;
        this.monthText = monthText;
        this.yearText = yearText;
        this.monthsRecycler = monthsRecycler;
        this.yearsRecycler = yearsRecycler;
        this.daysRecycler = daysRecycler;
        this.confirmLayout = confirmLayout;
        // Same reference as yearText, so setting text through either field changes the one
        // TextView.
        this.yearInput = yearText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SheetPetsBinding bind(@NonNull View rootView) {
        // Reused for each lookup so a failed check reports the id just searched for.
        int id;
        id = R.id.closeButton;
        ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) return missing(rootView, id);
        id = R.id.yearLabel;
        TextView yearLabel = ViewBindings.findChildViewById(rootView, id);
        if (yearLabel == null) return missing(rootView, id);
        id = R.id.monthText;
        TextView monthText = ViewBindings.findChildViewById(rootView, id);
        if (monthText == null) return missing(rootView, id);
        id = R.id.yearText;
        // The generic lookup is cast to TextView on assignment; a view of another class under this
        // id throws ClassCastException here, before the null check.
        TextView yearText = ViewBindings.findChildViewById(rootView, id);
        if (yearText == null) return missing(rootView, id);
        id = R.id.monthsRecycler;
        RecyclerView monthsRecycler = ViewBindings.findChildViewById(rootView, id);
        if (monthsRecycler == null) return missing(rootView, id);
        id = R.id.yearsRecycler;
        RecyclerView yearsRecycler = ViewBindings.findChildViewById(rootView, id);
        if (yearsRecycler == null) return missing(rootView, id);
        id = R.id.daysRecycler;
        RecyclerView daysRecycler = ViewBindings.findChildViewById(rootView, id);
        if (daysRecycler == null) return missing(rootView, id);
        id = R.id.confirmLayout;
        TextView confirmLayout = ViewBindings.findChildViewById(rootView, id);
        if (confirmLayout == null) return missing(rootView, id);
        // Reached only after all eight lookups passed; a root that is not a ConstraintLayout fails
        // at this cast with ClassCastException.
        return new SheetPetsBinding((ConstraintLayout) rootView, closeButton, yearLabel, monthText, yearText, monthsRecycler, yearsRecycler, daysRecycler, confirmLayout);
    }

    /**
     * Never returns; it always throws. Its return type lets bind write return missing(...), and
     * getResourceName puts the id's package:type/name form in the message instead of a bare
     * integer.
     */
    private static SheetPetsBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
