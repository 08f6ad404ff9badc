/*
 * Binds the fragment_splash layout: a ViewStub, a progress bar and a message text. inflate builds
 * the layout and passes the root to bind. bind tests each lookup in nested ifs, so any failure
 * drops through to a single throw.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

public final class LoadingBinding {
    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Once ViewStub.inflate runs, the stub is removed from the hierarchy, and this field then
     * refers to a detached view.
     */
    @NonNull
    public final ViewStub stub;

    @NonNull
    public final ConstraintLayout rootLayout;

    public LoadingBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ViewStub stub,
            @NonNull ProgressBar progressBar,
            @NonNull TextView messageText
    ) {
        this.rootLayout = rootView;
        this.stub = stub;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static LoadingBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching and added by hand, so bind gets the layout's own root rather
        // than the parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoadingBinding bind(@NonNull View rootView) {
        // id starts at the stub and moves forward before each lookup. Example: if progressBar is
        // absent, the throw reports R.id.progressBar.
        int id = R.id.stub;
        ViewStub stub = ViewBindings.findChildViewById(rootView, id);
        if (stub != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.messageText;
                TextView messageText = ViewBindings.findChildViewById(rootView, id);
                if (messageText != null) {
                    // A root that is not a ConstraintLayout fails this cast with
                    // ClassCastException.
                    return new LoadingBinding((ConstraintLayout) rootView, stub, progressBar, messageText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }

}
