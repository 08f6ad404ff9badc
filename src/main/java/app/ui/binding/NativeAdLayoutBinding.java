/*
 * Holds a ConstraintLayout root and a NativeAdView passed in by the caller, with getRoot returning
 * the root.
 */
package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

public final class NativeAdLayoutBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NativeAdView nativeAdView;
    /** nativeAdView under the name its callers use. */
    @NonNull
    public final NativeAdView nativeAdContainer;


    public NativeAdLayoutBinding(@NonNull ConstraintLayout root,
            @NonNull NativeAdView nativeAdView) {
        this.root = root;
        this.nativeAdView = nativeAdView;
        // nativeAdContainer is the same object as nativeAdView, so work done through either name
        // lands on one view.
        this.nativeAdContainer = nativeAdView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
