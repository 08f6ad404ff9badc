/*
 * Forwards several unrelated callback interfaces to the single stored `type`, casting it to the
 * receiver each callback needs. Each method assumes `type` holds that kind of object, and a
 * mismatch throws ClassCastException. The activity-result path handles an update flow on
 * HomeFragment: a result other than RESULT_OK opens a dialog whose button starts the update check
 * again.
 */
package jallavex

import Y3.G0_2
import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.X_2
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment.HomeFragment
import com.applovin.impl.bi
import com.applovin.impl.o8_2
import com.applovin.impl.zh
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import w6.Q_2

internal class CallbackDispatcher(val type: Any) :
    d.a_2<Any?>,
    Continuation<Any?, Any?>,
    V4.p_2.a_2<Any?>,
    Q.d_2.a_2,
    zh.a_2,
    OnCompleteListener<Any?> {
    override fun a(): zh {
        return bi.b_2.b(type as o8_2)
    }

    override fun b() {
        (type as X_2.b_2).a()
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        (o as G0_2.c_2).onCues(type as List<Nothing>)
    }

    /**
     * trySetResult does not throw if the source has already completed.
     */
    override fun onComplete(task: Task<Any?>) {
        (this.type as Q_2.a_2).b.trySetResult(null)
    }

    override fun then(task: Task<Any?>): Any? {
        (type as Runnable).run()
        // Returns an already completed task with a null result, so a continuation that follows
        // runs immediately after the runnable.
        return Tasks.forResult(null)
    }

    override fun a(o: Any?) {
        val activityResult = o as ActivityResult
        with(type as HomeFragment) {
            // Only a cancelled or failed result opens the dialog; RESULT_OK does nothing.
            if (activityResult.resultCode != Activity.RESULT_OK) {
                // A detached fragment has no context, so no dialog is shown then.
                context?.let {
                    val dialog = AlertDialog.Builder(it)
                        .setTitle(resources.getString(2132018079))
                    dialog.setIcon(2131231291)
                    dialog.setMessage("Cool features and bug fixes are added in the new version. Update is required.")
                    // The dialog cannot be cancelled, so it closes only through "Ok", which runs
                    // checkForAppUpdate again.
                    dialog.setCancelable(false)
                    dialog.setPositiveButton("Ok", DismissClickListener(this))
                    dialog.create().show()
                }
            }
        }
    }
}
