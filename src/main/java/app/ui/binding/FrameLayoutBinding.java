/*
 * Binds a banner layout whose ConstraintLayout root holds a FrameLayout and a loading TextView.
 * bind looks up R.id.frame_container first and then the text view by a literal numeric ID. The
 * first absent view causes a NullPointerException that names its ID. adContainerView and
 * loadingBannerTv are the same objects as frameContainer and textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R;

import androidx.viewbinding.ViewBindings;

public final class FrameLayoutBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout frameContainer;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView textView;

    /** The banner frame and its loading text under the names the screens use. */
    @NonNull
    public final FrameLayout adContainerView;

    @NonNull
    public final TextView loadingBannerTv;

    public FrameLayoutBinding(@NonNull ConstraintLayout root,
            @NonNull FrameLayout frameContainer,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView textView) {
        this.root = root;
        this.frameContainer = frameContainer;
        this.contentLayout = contentLayout;
        this.textView = textView;
        this.adContainerView = frameContainer;
        this.loadingBannerTv = textView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameLayoutBinding bind(@NonNull View view) {
        int viewId;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.frame_container);
        if (frameLayout != null) {
            // The root is cast here and passed as contentLayout, and the constructor call casts
            // view again for root, so both fields get the same layout. A root that is not a
            // ConstraintLayout throws ClassCastException only after the frame has been found.
            ConstraintLayout root = (ConstraintLayout) view;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131362585);
            if (textView != null) {
                return new FrameLayoutBinding((ConstraintLayout) view, frameLayout, root, textView);
            }
            viewId = 2131362585;
        } else {
            // The frame is checked first, so if both views are absent the message names
            // R.id.frame_container.
            viewId = R.id.frame_container;
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(viewId));
    }

}
