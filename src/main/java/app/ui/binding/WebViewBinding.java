package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Holds the back button, progress bar, divider and web view exactly as passed. Nothing here loads
 * a page or checks for null.
 */
public final class WebViewBinding {

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final View divider;

    @NonNull
    public final WebView webView;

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
    }

}
