/*
 * Builds a new AlternativeFlowReader from a ConfigurationReader and a SessionRepository, each
 * obtained by a separate scope.a call. Unlike the Any? providers, its return type is the concrete
 * reader.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.configuration.AlternativeFlowReader
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlin.jvm.internal.Lambda

class AlternativeFlowReaderFactory(arity: Int) : Lambda<AlternativeFlowReader>(arity), (c_2, a_2) -> AlternativeFlowReader {
    companion object {
        @JvmField
        val instance = AlternativeFlowReaderFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): AlternativeFlowReader {
        val configurationReader = scope.a<ConfigurationReader>(
            null,
            null,
            ConfigurationReader::class,
        )
        val sessionRepository = scope.a<SessionRepository>(
            null,
            null,
            SessionRepository::class,
        )
        
        // A new AlternativeFlowReader is constructed on every invoke, and nothing here caches it.
        return AlternativeFlowReader(configurationReader, sessionRepository)
    }
}
