/*
 * Builds an InitializeOMAndroidSDK from four values fetched in turn through scope.a: a Context, a
 * SendDiagnosticEvent, a SessionRepository and an OpenMeasurementRepository.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import android.content.Context
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.om.InitializeOMAndroidSDK
import kotlin.jvm.internal.Lambda

class InitializeOMAndroidSdkFactory(arity: Int) : Lambda<InitializeOMAndroidSDK>(arity), (c_2, a_2) -> InitializeOMAndroidSDK {
    companion object {
        @JvmField
        val instance = InitializeOMAndroidSdkFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): InitializeOMAndroidSDK {
        val context = scope.a<Context>(
            null,
            null,
            Context::class,
        )
        val sendDiagnosticEvent = scope.a<SendDiagnosticEvent>(
            null,
            null,
            SendDiagnosticEvent::class,
        )
        val sessionRepository = scope.a<SessionRepository>(
            null,
            null,
            SessionRepository::class,
        )
        // CommonIsOMActivatedFactory receives the same OpenMeasurementRepository type, so both OM
        // classes are built over a repository of that type.
        val openMeasurementRepository = scope.a<OpenMeasurementRepository>(
            null,
            null,
            OpenMeasurementRepository::class,
        )
        
        // Arguments follow the lookup order exactly. Since all four lookups come before this call,
        // a lookup that throws means no InitializeOMAndroidSDK is created.
        return InitializeOMAndroidSDK(context, sendDiagnosticEvent, sessionRepository, openMeasurementRepository)
    }
}
