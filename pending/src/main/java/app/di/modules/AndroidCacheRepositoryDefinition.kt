/*
 * Builds an AndroidCacheRepository from four values fetched through scope.a and cast to their
 * types: an io_dispatcher B_2, a local and a remote CacheDataSource, and a Context.
 */
package app.di.modules

import Ia.a_2
import Ja.b_2
import La.c_2
import android.content.Context
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import ea.B_2

// Resolves its dependencies from the scope by qualifier and class.
object AndroidCacheRepositoryDefinition : Function2<c_2, a_2, AndroidCacheRepository> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): AndroidCacheRepository {
		// Local and remote request the same class, so only the strings given to b_2 tell them
		// apart; swapping those strings swaps the two sources. Argument order must match the
		// constructor.
		return AndroidCacheRepository(
			scope.a(b_2("io_dispatcher"), null, B_2::class) as B_2,
			scope.a(b_2("local"), null, CacheDataSource::class) as CacheDataSource,
			scope.a(b_2("remote"), null, CacheDataSource::class) as CacheDataSource,
			scope.a(null, null, Context::class) as Context
		)
	}
}
