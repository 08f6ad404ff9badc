/*
 * Passes an OmFinishSession and an AdObject, both obtained through a, to omFinishSession and
 * returns the result as Any.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.omFinishSession
import com.unity3d.ads.core.domain.om.OmFinishSession

val OmFinishSessionDefinition: c_2.(a_2) -> Any = {
    omFinishSession(
       a<OmFinishSession>(null, null, OmFinishSession::class),
       a(null, null, AdObject::class)
       )
}
