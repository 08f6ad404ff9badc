/*
 * Binds a screen with a back button, a ProgressBar, a divider and a WebView under a
 * ConstraintLayout root. bind finds the four children in that order and throws on the first one
 * absent; the root is kept in a private field and reached only through getRoot.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding {

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View divider;

    @NonNull
    public final WebView webView;
    /**
     * Private, unlike the root field of the other bindings, so callers must go through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;


    public WebViewBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageButton backButton,
            @NonNull ProgressBar progressBar,
            @NonNull View divider,
            @NonNull WebView webView) {
        this.backButton = backButton;
        this.progressBar = progressBar;
        this.divider = divider;
        this.webView = webView;
        this.rootView = root;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so missing reports the resource name of the view not
        // found.
        int id;
        id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) return missing(rootView, id);
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) return missing(rootView, id);
        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) return missing(rootView, id);
        id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) return missing(rootView, id);
        // The ConstraintLayout cast runs only after all four children are found.
        return new WebViewBinding((ConstraintLayout) rootView, backButton, progressBar, divider, webView);
    }

    /**
     * Always throws; the return type just lets bind end a branch with return.
     */
    private static WebViewBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

}
