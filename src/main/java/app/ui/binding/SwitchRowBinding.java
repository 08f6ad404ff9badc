/*
 * Inflates the dialog_pronunciation layout with no parent and binds two ImageViews, two TextViews,
 * a ProgressBar and a SwitchCompat under its ConstraintLayout root. bind looks the six children up
 * in a fixed order, throws a NullPointerException naming the first absent ID, and hands them to
 * the constructor. The constructor stores some views under two names, so imageView and playPause
 * are one widget, and switchControl and letterSwitch are one widget.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class SwitchRowBinding {

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final SwitchCompat switchControl;

    @NonNull
    public final TextView textView;
    @NonNull
    private final ConstraintLayout rootView;

    // The views under the names the pronunciation dialog uses (DialogShowLambda).
    @NonNull
    public final ImageView img;

    /**
     * playPause and imageView are both set from secondImageView, while img holds the first
     * ImageView that bind finds.
     */
    @NonNull
    public final ImageView playPause;

    /**
     * letterSwitch and switchControl are one SwitchCompat, so a checked-change listener set
     * through either name replaces any set through the other.
     */
    @NonNull
    public final SwitchCompat letterSwitch;

    /**
     * closeBtn holds the TextView that bind finds under R.id.textView, not secondTextView.
     */
    @NonNull
    public final TextView closeBtn;

    @NonNull
    public final TextView saveBtn;


    /**
     * root is kept for getRoot(); the first ImageView and the first TextView are not stored. imageView
     * holds secondImageView and textView holds secondTextView, so swapping same-typed arguments
     * changes which views are bound.
     */
    public SwitchRowBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView imageView,
            @NonNull TextView textView,
            @NonNull ImageView secondImageView,
            @NonNull ProgressBar progressBar,
            @NonNull SwitchCompat switchControl,
            @NonNull TextView secondTextView) {
        this.imageView = secondImageView;
        this.progressBar = progressBar;
        this.switchControl = switchControl;
        this.textView = secondTextView;
        this.rootView = root;
        this.img = imageView;
        this.playPause = secondImageView;
        this.letterSwitch = switchControl;
        this.closeBtn = textView;
        this.saveBtn = textView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With null as the parent, the root stays unattached and gets no layout params from a
        // parent, so the caller must place it.
        return bind(inflater.inflate(R.layout.dialog_pronunciation, null, false));
    }

    @NonNull
    public static SwitchRowBinding bind(@NonNull View rootView) {
        // id records the ID being searched. With secondImageView and progressBar both absent, the
        // message names R.id.secondImageView, which is checked earlier.
        int id;
        id = R.id.imageView;
        ImageView imageView = ViewBindings.findChildViewById(rootView, id);
        if (imageView == null) return missing(rootView, id);
        id = R.id.textView;
        TextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) return missing(rootView, id);
        id = R.id.secondImageView;
        ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
        if (secondImageView == null) return missing(rootView, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) return missing(rootView, id);
        id = R.id.switchControl;
        SwitchCompat switchControl = ViewBindings.findChildViewById(rootView, id);
        if (switchControl == null) return missing(rootView, id);
        id = R.id.secondTextView;
        TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
        if (secondTextView == null) return missing(rootView, id);
        // The root cast follows all six lookups, so a root of another type throws
        // ClassCastException only here. The arguments go in lookup order, which matches the
        // constructor's parameter order.
        return new SwitchRowBinding((ConstraintLayout) rootView, imageView, textView, secondImageView, progressBar, switchControl, secondTextView);
    }

    private static SwitchRowBinding missing(View rootView, int id) {
        // Only throws; getResourceName supplies the ID's resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
