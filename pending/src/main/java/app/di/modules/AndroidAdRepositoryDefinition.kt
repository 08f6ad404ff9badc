/*
 * Invoked as a two-argument function, this builds a new AndroidAdRepository with its no-argument
 * constructor on every call.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.data.repository.AndroidAdRepository

object AndroidAdRepositoryDefinition : Function2<c_2, a_2, AndroidAdRepository> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): AndroidAdRepository {
		return AndroidAdRepository()
	}
}
