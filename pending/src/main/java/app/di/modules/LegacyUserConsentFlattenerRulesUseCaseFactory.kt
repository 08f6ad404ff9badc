/*
 * Returns a new LegacyUserConsentFlattenerRulesUseCase built with no arguments and nothing from
 * scope, mirroring the developer-consent rules factory.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.privacy.LegacyUserConsentFlattenerRulesUseCase
import kotlin.jvm.internal.Lambda

class LegacyUserConsentFlattenerRulesUseCaseFactory(arity: Int) : Lambda<LegacyUserConsentFlattenerRulesUseCase>(arity), (c_2, a_2) -> LegacyUserConsentFlattenerRulesUseCase {
    companion object {
        /**
         * Static field for Java callers; arity 2 matches invoke's two parameters.
         */
        @JvmField
        val instance = LegacyUserConsentFlattenerRulesUseCaseFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): LegacyUserConsentFlattenerRulesUseCase {
        return LegacyUserConsentFlattenerRulesUseCase()
    }
}
