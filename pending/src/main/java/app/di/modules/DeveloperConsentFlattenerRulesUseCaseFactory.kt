/*
 * Returns a new DeveloperConsentFlattenerRulesUseCase built with no arguments and nothing taken
 * from scope, so each invoke yields a separate object.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.privacy.DeveloperConsentFlattenerRulesUseCase
import kotlin.jvm.internal.Lambda

class DeveloperConsentFlattenerRulesUseCaseFactory(arity: Int) : Lambda<DeveloperConsentFlattenerRulesUseCase>(arity), (c_2, a_2) -> DeveloperConsentFlattenerRulesUseCase {
    companion object {
        /**
         * Static field for Java callers; arity 2 matches invoke.
         */
        @JvmField
        val instance = DeveloperConsentFlattenerRulesUseCaseFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): DeveloperConsentFlattenerRulesUseCase {
        return DeveloperConsentFlattenerRulesUseCase()
    }
}
