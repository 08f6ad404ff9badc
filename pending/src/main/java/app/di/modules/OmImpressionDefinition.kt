/*
 * Passes an OmImpressionOccurred and an AdObject, both obtained through a, to omImpression and
 * returns the result as Any.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.model.AdObject
import com.unity3d.ads.core.domain.exposure.omImpression
import com.unity3d.ads.core.domain.om.OmImpressionOccurred

val OmImpressionDefinition: c_2.(a_2) -> Any = {
    omImpression(
       a<OmImpressionOccurred>(null, null, OmImpressionOccurred::class),
       a(null, null, AdObject::class)
       )
}
