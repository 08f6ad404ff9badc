/*
 * Supplies a new AndroidOmidManager, constructed with no arguments, on each invocation.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.manager.AndroidOmidManager

val AndroidOmidManagerDefinition: c_2.(a_2) -> AndroidOmidManager = {
    AndroidOmidManager(
       )
}
