/*
 * Builds an AndroidDeveloperConsentDataSource from a FlattenerRulesUseCase and a JsonStorage. Each
 * is fetched with scope.a using a b_2 value, instead of null, as the first argument.
 */
package app.di.modules

import Ia.a_2
import Ja.b_2
import La.c_2
import com.unity3d.ads.core.data.datasource.AndroidDeveloperConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage
import kotlin.jvm.internal.Lambda

class AndroidDeveloperConsentDataSourceFactory(arity: Int) : Lambda<AndroidDeveloperConsentDataSource>(arity), (c_2, a_2) -> AndroidDeveloperConsentDataSource {
    companion object {
        @JvmField
        val instance = AndroidDeveloperConsentDataSourceFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): AndroidDeveloperConsentDataSource {
        // The first argument is b_2("dev_consent_privacy_rules"). The legacy consent factory
        // passes b_2("legacy_privacy_rules") for the same type.
        val flattenerRulesUseCase = scope.a<FlattenerRulesUseCase>(
            b_2("dev_consent_privacy_rules"),
            null,
            FlattenerRulesUseCase::class,
        )
        val jsonStorage = scope.a<JsonStorage>(
            b_2("PUBLIC"),
            null,
            JsonStorage::class,
        )
        
        return AndroidDeveloperConsentDataSource(flattenerRulesUseCase, jsonStorage)
    }
}
