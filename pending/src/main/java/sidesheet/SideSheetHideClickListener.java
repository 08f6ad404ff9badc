/*
 * A ViewCommand that, whatever view it is performed on, calls behavior.w with the state fixed at
 * construction.
 */
package sidesheet;

import command.ViewCommand;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetHideClickListener implements ViewCommand {

    public final SideSheetBehavior behavior;
    public final int state;

    public SideSheetHideClickListener(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View child) {
        behavior.w(state);
        // Always reports the command as handled, no matter what w did.
        return true;
    }
}
