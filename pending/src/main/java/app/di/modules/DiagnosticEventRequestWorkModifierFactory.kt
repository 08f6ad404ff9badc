/*
 * Builds a DiagnosticEventRequestWorkModifier from a SessionRepository and a LifecycleDataSource.
 * Each comes from its own scope.a call, with null as the first two arguments and the class of the
 * type sought.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.datasource.LifecycleDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.work.DiagnosticEventRequestWorkModifier
import kotlin.jvm.internal.Lambda

class DiagnosticEventRequestWorkModifierFactory(arity: Int) : Lambda<DiagnosticEventRequestWorkModifier>(arity), (c_2, a_2) -> DiagnosticEventRequestWorkModifier {
    companion object {
        @JvmField
        val instance = DiagnosticEventRequestWorkModifierFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): DiagnosticEventRequestWorkModifier {
        val sessionRepository = scope.a<SessionRepository>(
            null,
            null,
            SessionRepository::class,
        )
        val lifecycleDataSource = scope.a<LifecycleDataSource>(
            null,
            null,
            LifecycleDataSource::class,
        )
        
        // Constructor arguments follow the lookup order, with the session repository first. The
        // same LifecycleDataSource type also feeds the dynamic device info factory.
        return DiagnosticEventRequestWorkModifier(sessionRepository, lifecycleDataSource)
    }
}
