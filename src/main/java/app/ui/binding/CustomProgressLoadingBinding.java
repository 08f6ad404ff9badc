/*
 * Holds the progress bar and cancel button of the crop progress layout. inflate always builds the
 * layout without a parent and hands the result to bind. bind finds both children by id, throws
 * through missing at the first one absent, and wraps the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;

/**
 * Progress dialog of the wallpaper crop (CropFragment).
 */
public final class CustomProgressLoadingBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ProgressBar pbProgressBar;

    @NonNull
    public final AppCompatButton btnCancel;

    public CustomProgressLoadingBinding(@NonNull ConstraintLayout root,
            @NonNull ProgressBar pbProgressBar,
            @NonNull AppCompatButton btnCancel) {
        this.root = root;
        this.pbProgressBar = pbProgressBar;
        this.btnCancel = btnCancel;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * With a null parent the root's XML layout params are not applied, and the caller must attach
     * the returned root itself.
     */
    @NonNull
    public static CustomProgressLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.custom_progress_loading, null, false));
    }

    /**
     * pbProgressBar is checked first, so when both views are absent the exception names
     * pbProgressBar.
     */
    @NonNull
    public static CustomProgressLoadingBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.pbProgressBar;
        ProgressBar pbProgressBar = ViewBindings.findChildViewById(rootView, id);
        if (pbProgressBar == null) return missing(rootView, id);
        id = R.id.btnCancel;
        AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
        if (btnCancel == null) return missing(rootView, id);
        // The cast of the root to ConstraintLayout is unchecked; a layout with another root type
        // throws ClassCastException.
        return new CustomProgressLoadingBinding((ConstraintLayout) rootView, pbProgressBar, btnCancel);
    }

    /**
     * Never returns; it always throws NullPointerException with the missing id's resource name.
     * Its return type only lets bind use it in a return statement.
     */
    private static CustomProgressLoadingBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
