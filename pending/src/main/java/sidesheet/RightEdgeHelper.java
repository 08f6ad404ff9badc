/*
 * Supplies right-edge geometry for a side sheet, mirroring LeftEdgeHelper. Here the hidden
 * position is behavior.o and expansion moves the sheet toward smaller x, so the slide offset is (o
 * − left) / (o − expanded): 0 when hidden and 1 when expanded. Drag bounds, release tests and
 * margin writes all come from fields of the same SideSheetBehavior.
 */
package sidesheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * Strategy for side sheets attached to the right edge of their parent.
 */
public final class RightEdgeHelper extends ScopeResolver {

    public final SideSheetBehavior<? extends View> behavior;

    public RightEdgeHelper(@NonNull SideSheetBehavior<? extends View> behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int getSheetMargin(@NonNull ViewGroup.MarginLayoutParams marginParams) {
        return marginParams.rightMargin;
    }

    @Override
    public final float calculateSlideOffset(int left) {
        float hiddenBorder = behavior.o;
        // Example: o = 1080, n = 300, q = 0 gives expanded 780; left = 930 yields (1080 − 930) /
        // (1080 − 780) = 150 / 300 = 0.5.
        return ((float) hiddenBorder - left) / (hiddenBorder - getExpandedOffset());
    }

    @Override
    public final int getEdgeMargin(@NonNull ViewGroup.MarginLayoutParams marginParams) {
        return marginParams.rightMargin;
    }

    @Override
    public final int getExpandedOffset() {
        // Clamped at 0 so a sheet wider than o never produces a negative expanded offset.
        return Math.max(0, behavior.o - behavior.n - behavior.q);
    }

    @Override
    public final int getHiddenOffset() {
        return behavior.o;
    }

    @Override
    public final int getMaxViewPosition() {
        return behavior.o;
    }

    @Override
    public final int getMinViewPosition() {
        // Dragging is bounded between the expanded offset and o, so the sheet cannot be pulled
        // further in than fully expanded.
        return getExpandedOffset();
    }

    @Override
    public final <V extends View> int getOuterEdge(@NonNull V child) {
        return child.getLeft() - behavior.q;
    }

    @Override
    public final int getParentEdge(@NonNull CoordinatorLayout parent) {
        return parent.getRight();
    }

    @Override
    public final int getSheetEdge() {
        return 0;
    }

    @Override
    public final boolean isExpandingOutwards(float slideOffset) {
        // The sign test is the reverse of LeftEdgeHelper's, because on this edge expansion moves
        // toward smaller x.
        return slideOffset < 0;
    }

    @Override
    public final boolean isReleasedCloseToHiddenEdge(@NonNull View child) {
        // Midpoint test. With expanded 780 and o = 1080, the threshold is 930, so a left edge past
        // 930 counts as close to the hidden side.
        return child.getLeft() > (getExpandedOffset() + behavior.o) / 2;
    }

    @Override
    public final boolean isSwipeSignificant(float xVel, float yVel) {
        return Math.abs(xVel) > Math.abs(yVel)
                && Math.abs(xVel) > 500;
    }

    @Override
    public final boolean shouldHide(@NonNull View child, float xvel) {
        // The right edge is projected forward by xvel times behavior.m, and the absolute result is
        // compared with 0.5.
        return Math.abs(child.getRight() + (xvel * behavior.m)) > 0.5f;
    }

    @Override
    public final void setMargin(@NonNull ViewGroup.MarginLayoutParams marginParams, int margin) {
        marginParams.rightMargin = margin;
    }

    @Override
    public final void updateMargin(@NonNull ViewGroup.MarginLayoutParams marginParams,
                      int marginTo, int marginFrom) {
        if (marginTo <= behavior.o) {
            // The margin is the distance from o back to marginTo; for example o = 1080 and
            // marginTo = 780 give a right margin of 300.
            marginParams.rightMargin = behavior.o - marginTo;
        }
    }
}
