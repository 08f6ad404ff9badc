/*
 * Builds GetAndroidUniversalRequestSharedData from five dependencies obtained through a:
 * GetSharedDataTimestamps, SessionRepository, DeviceInfoRepository, GetLimitedSessionToken and
 * DeveloperConsentRepository. The arguments are positional, so their order must match the
 * constructor's parameters.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

val SharedRequestDataDefinition: c_2.(a_2) -> GetAndroidUniversalRequestSharedData = {
    GetAndroidUniversalRequestSharedData(
       a(null, null, GetSharedDataTimestamps::class),
       a(null, null, SessionRepository::class),
       a(null, null, DeviceInfoRepository::class),
       a(null, null, GetLimitedSessionToken::class),
       a(null, null, DeveloperConsentRepository::class)
       )
}
