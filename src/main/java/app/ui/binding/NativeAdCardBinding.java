/*
 * Holds a ConstraintLayout root with a TextView and a NativeAdView that the caller supplies
 * already found. The constructor stores each in the matching field. The @NonNull marks are
 * annotations only, so nothing here rejects a null argument at runtime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

public final class NativeAdCardBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView textView;

    @NonNull
    public final NativeAdView nativeAdView;

    public NativeAdCardBinding(@NonNull ConstraintLayout root,
            @NonNull TextView textView,
            @NonNull NativeAdView nativeAdView) {
        this.root = root;
        this.textView = textView;
        this.nativeAdView = nativeAdView;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
