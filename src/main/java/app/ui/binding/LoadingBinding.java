package app.ui.binding;

import android.view.ViewStub;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * stub holds the ViewStub itself. Once inflated, a ViewStub leaves the hierarchy, so this field
 * stays pointing at it.
 */
public final class LoadingBinding {
    @NonNull
    public final TextView messageText;

    @NonNull
    public final ProgressBar progressBar;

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

}
