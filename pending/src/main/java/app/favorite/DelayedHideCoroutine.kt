/*
 * Suspendable block that waits one second and then hides the holder's progress bar if the
 * adapter's list is still empty. invoke builds a fresh instance through create and starts it with
 * a Unit result. label records where to resume, so a first run starts the delay and a resume after
 * the delay goes on to the emptiness check.
 */
package app.favorite

import android.view.View
import kotlinx.coroutines.DelayKt
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(c = "ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.favorite.FavoriteAnimalAdapter\$onBindViewHolder\$1\$10", f = "FavoriteAnimalAdapter.kt", l = [271], m = "invokeSuspend")
class DelayedHideCoroutine(
    val adapter: FavoriteAnimalAdapter,
    val holder: FavoriteViewHolder,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                result.throwOnFailure()
                label = 1
                // When delay suspends, the marker is returned and the later resume enters at label
                // 1; if delay finishes at once, control falls through to the check below.
                if (DelayKt.delay(1000L, this) === suspended) return suspended
            }
            1 -> result.throwOnFailure()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        if (adapter.items.isEmpty()) {
            holder.binding.progressBar.visibility = View.GONE
        }
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        DelayedHideCoroutine(adapter, holder, completion as Continuation<Any?>)

    override fun invoke(value: Any?, completion: Any?): Any? =
        (create(value, completion as Continuation<*>) as DelayedHideCoroutine).invokeSuspend(Result.success(Unit))
}
