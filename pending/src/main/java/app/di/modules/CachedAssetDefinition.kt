/*
 * Builds a GetCachedAsset from a CacheRepository and an Android Context, each obtained by calling
 * a with two nulls and the class wanted.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import android.content.Context
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.GetCachedAsset

val CachedAssetDefinition: c_2.(a_2) -> GetCachedAsset = {
    GetCachedAsset(
       a(null, null, CacheRepository::class),
       a(null, null, Context::class)
       )
}
