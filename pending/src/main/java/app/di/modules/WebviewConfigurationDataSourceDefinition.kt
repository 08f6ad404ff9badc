/*
 * Builds a WebviewConfigurationDataSource the same way as the universal request source. The only
 * differences are the name "webview_config.pb" passed to b_2 and the result type.
 */
package app.di.modules

import Ia.a_2
import Ja.b_2
import La.c_2
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import e0.h_2

val WebviewConfigurationDataSourceDefinition: c_2.(a_2) -> WebviewConfigurationDataSource = {
    WebviewConfigurationDataSource(
       a(b_2("webview_config.pb"), null, h_2::class)
       )
}
