/*
 * Builds a UniversalRequestDataSource from an h_2 obtained through a, whose first argument is b_2
 * of "universal_request.pb" rather than null.
 */
package app.di.modules

import Ia.a_2
import Ja.b_2
import La.c_2
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import e0.h_2

val UniversalRequestDataSourceDefinition: c_2.(a_2) -> UniversalRequestDataSource = {
    UniversalRequestDataSource(
       a(b_2("universal_request.pb"), null, h_2::class)
       )
}
