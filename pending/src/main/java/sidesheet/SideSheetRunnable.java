/*
 * Deferred task that, when run, fetches the sheet view from behavior.r and passes it to behavior.z
 * together with false and the stored state.
 */
package sidesheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetRunnable implements Runnable {

    public final SideSheetBehavior behavior;

    public final int state;

    public SideSheetRunnable(SideSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final void run() {
        View sheet = (View) behavior.r.get();
        // If r yields no view by the time the task runs, it does nothing.
        if (sheet != null) {
            behavior.z(sheet, false, state);
        }
    }
}
