/*
 * Animates a sheet's margin from startMargin down to 0. On each frame it interpolates with the
 * animator's fraction, writes the value through behavior.b's setMargin, and asks for a new layout.
 */
package sidesheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import animation.Interpolation;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetAnimatorListener(SideSheetBehavior behavior, ViewGroup.MarginLayoutParams params, int startMargin, View view) {
        this.behavior = behavior;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value goes through behavior.b rather than straight into params, so the edge strategy
        // picks which side's margin changes.
        behavior.b.setMargin(
                params,
                Interpolation.lerp(valueAnimator.getAnimatedFraction(), startMargin, 0));
        // Editing LayoutParams in place has no visible effect until a layout pass runs, so every
        // frame requests one.
        view.requestLayout();
    }
}
