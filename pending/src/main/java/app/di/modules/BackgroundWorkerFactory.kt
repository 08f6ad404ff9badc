/*
 * Fetches a Context via scope.a and wraps it in a new BackgroundWorker on each invoke.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import android.content.Context
import com.unity3d.ads.core.domain.work.BackgroundWorker
import kotlin.jvm.internal.Lambda

class BackgroundWorkerFactory(arity: Int) : Lambda<BackgroundWorker>(arity), (c_2, a_2) -> BackgroundWorker {
    companion object {
        /**
         * Static field for Java callers; arity 2 matches invoke's two parameters.
         */
        @JvmField
        val instance = BackgroundWorkerFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): BackgroundWorker {
        val context = scope.a<Context>(
            null,
            null,
            Context::class,
        )
        
        return BackgroundWorker(context)
    }
}
