/*
 * Supplies left-edge geometry for a side sheet: the hidden and expanded offsets, drag bounds,
 * release tests and margin access, all worked out from fields of the shared SideSheetBehavior. The
 * hidden position lies left of zero and expansion moves the sheet rightward, so the slide offset
 * rises from 0 when hidden to 1 when expanded.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Strategy for side sheets attached to the left edge of their parent.
 */
public final class LeftEdgeHelper extends ScopeResolver {

    public final SideSheetBehavior<? extends View> behavior;

    public LeftEdgeHelper(@NonNull SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int getSheetMargin(@NonNull ViewGroup.MarginLayoutParams marginParams) {
        return marginParams.leftMargin;
    }

    @Override
    public final float calculateSlideOffset(int left) {
        float hiddenBorder = getHiddenOffset();
        // Linear map from position to offset. Example: with behavior.n = 300 and p = q = 0, hidden
        // is -300 and expanded is 0, so left = -150 gives (−150 + 300) / (0 + 300) = 0.5.
        return ((float) left - hiddenBorder) / (getExpandedOffset() - hiddenBorder);
    }

    @Override
    public final int getEdgeMargin(@NonNull ViewGroup.MarginLayoutParams marginParams) {
        return marginParams.leftMargin;
    }

    @Override
    public final int getExpandedOffset() {
        // Clamped so the expanded offset is never negative, even when p + q is.
        return Math.max(0, behavior.p + behavior.q);
    }

    @Override
    public final int getHiddenOffset() {
        // Lies left of the parent's edge by n + q, so the whole sheet plus q is off screen.
        return -behavior.n - behavior.q;
    }

    @Override
    public final int getMaxViewPosition() {
        return behavior.q;
    }

    @Override
    public final int getMinViewPosition() {
        return -behavior.n;
    }

    @Override
    public final <V extends View> int getOuterEdge(@NonNull V child) {
        return child.getRight() + behavior.q;
    }

    @Override
    public final int getParentEdge(@NonNull CoordinatorLayout parent) {
        return parent.getLeft();
    }

    @Override
    public final int getSheetEdge() {
        // Returns 1 here and 0 in RightEdgeHelper, which is how callers tell the two edges apart.
        return 1;
    }

    @Override
    public final boolean isExpandingOutwards(float slideOffset) {
        return slideOffset > 0;
    }

    @Override
    public final boolean isReleasedCloseToHiddenEdge(@NonNull View child) {
        // Midpoint test. With expanded 0 and hidden -300, the threshold is (0 + 300) / 2 = 150, so
        // a right edge below 150 counts as close to the hidden side.
        return child.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
    }

    @Override
    public final boolean isSwipeSignificant(float xVel, float yVel) {
        // A fling counts only if horizontal speed beats vertical speed and is above 500.
        return Math.abs(xVel) > Math.abs(yVel)
                && Math.abs(xVel) > 500;
    }

    @Override
    public final boolean shouldHide(@NonNull View child, float xvel) {
        // The left edge is projected forward by xvel times behavior.m, and the absolute result is
        // compared with 0.5.
        return Math.abs(child.getLeft() + (xvel * behavior.m)) > 0.5f;
    }

    @Override
    public final void setMargin(@NonNull ViewGroup.MarginLayoutParams marginParams, int margin) {
        marginParams.leftMargin = margin;
    }

    @Override
    public final void updateMargin(
            @NonNull ViewGroup.MarginLayoutParams marginParams, int marginTo, int marginFrom) {
        // The left margin is written only when marginTo is at most behavior.o; otherwise it is
        // left as it was.
        if (marginTo <= behavior.o) {
            marginParams.leftMargin = marginFrom;
        }
    }
}
