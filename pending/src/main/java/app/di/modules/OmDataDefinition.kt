/*
 * Passes a GetOmData to omGetData and returns the result, typed as Any for the caller.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.exposure.omGetData
import com.unity3d.ads.core.domain.om.GetOmData

val OmDataDefinition: c_2.(a_2) -> Any = {
    omGetData(
       a<GetOmData>(null, null, GetOmData::class)
       )
}
