/*
 * Builds a FetchGLInfoDataMigration whose only dependency is a GetOpenGLRendererInfo, obtained by
 * calling a with two nulls and that class.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.datasource.FetchGLInfoDataMigration
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

val FetchGlInfoMigrationDefinition: c_2.(a_2) -> FetchGLInfoDataMigration = {
    FetchGLInfoDataMigration(
       a(null, null, GetOpenGLRendererInfo::class)
       )
}
