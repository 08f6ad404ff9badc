/*
 * Binds the crop screen layout: inflate builds the layout's view tree, and bind looks up six
 * required children under its root (a back button, three text views, a CropImageView and a
 * divider) and keeps each in a final field. Lookups run in a fixed order and stop at the first
 * absent view, which missing reports by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.simpleCropView.CropImageView;

public final class CropScreenBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView doneText;

    @NonNull
    public final CropImageView cropView;

    @NonNull
    public final View divider;

    public CropScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageButton backButton,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView doneText,
            @NonNull CropImageView cropView,
            @NonNull View divider) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.doneText = doneText;
        this.cropView = cropView;
        this.divider = divider;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CropScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root while still taking
        // layout parameters from parent; passing true would return parent instead, and bind would
        // then search the wrong view.
        View root = inflater.inflate(R.layout.crop_screen, parent, false);
        // The root is attached by hand only when asked, after inflation, so the returned binding
        // still wraps the layout's root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CropScreenBinding bind(@NonNull View rootView) {
        // id always holds the resource id of the lookup in progress, so missing can name exactly
        // the view that was not found.
        int id;
        id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) return missing(rootView, id);
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) return missing(rootView, id);
        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) return missing(rootView, id);
        id = R.id.doneText;
        TextView doneText = ViewBindings.findChildViewById(rootView, id);
        if (doneText == null) return missing(rootView, id);
        id = R.id.cropView;
        CropImageView cropView = ViewBindings.findChildViewById(rootView, id);
        if (cropView == null) return missing(rootView, id);
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        // The root cast runs only after every child is found, so a missing child is reported
        // before any problem with the root's type.
        return new CropScreenBinding((ConstraintLayout) rootView, backButton, titleText, subtitleText, doneText, cropView, divider);
    }

    /**
     * Never returns normally: it always throws, and the return type only lets bind write return
     * missing(...) to end each branch.
     */
    private static CropScreenBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
