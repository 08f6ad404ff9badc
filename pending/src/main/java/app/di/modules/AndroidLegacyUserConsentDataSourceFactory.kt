/*
 * Builds an AndroidLegacyUserConsentDataSource from a FlattenerRulesUseCase and a JsonStorage.
 * Each is fetched through scope.a with a b_2 value, rather than null, as the first argument.
 */
package app.di.modules

import Ia.a_2
import Ja.b_2
import La.c_2
import com.unity3d.ads.core.data.datasource.AndroidLegacyUserConsentDataSource
import com.unity3d.ads.core.domain.privacy.FlattenerRulesUseCase
import com.unity3d.services.core.misc.JsonStorage
import kotlin.jvm.internal.Lambda

class AndroidLegacyUserConsentDataSourceFactory(arity: Int) : Lambda<AndroidLegacyUserConsentDataSource>(arity), (c_2, a_2) -> AndroidLegacyUserConsentDataSource {
    companion object {
        @JvmField
        val instance = AndroidLegacyUserConsentDataSourceFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): AndroidLegacyUserConsentDataSource {
        // This is the same type the developer-consent factory fetches, but here it is asked for
        // under "legacy_privacy_rules".
        val flattenerRulesUseCase = scope.a<FlattenerRulesUseCase>(
            b_2("legacy_privacy_rules"),
            null,
            FlattenerRulesUseCase::class,
        )
        val jsonStorage = scope.a<JsonStorage>(
            b_2("PRIVATE"),
            null,
            JsonStorage::class,
        )
        
        return AndroidLegacyUserConsentDataSource(flattenerRulesUseCase, jsonStorage)
    }
}
