package app.ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView;

/**
 * Pairs a layout root with its NativeAdView; both references are set once.
 */
public final class NativeAdLayoutBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final NativeAdView nativeAdView;

    public NativeAdLayoutBinding(@NonNull ConstraintLayout root,
            @NonNull NativeAdView nativeAdView) {
        this.root = root;
        this.nativeAdView = nativeAdView;
    }
}
