/*
 * Calls writeStorage with no arguments and returns its result typed only as Any?.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.ads.core.domain.exposure.writeStorage

object WriteStorageDefinition : Function2<c_2, a_2, Any?> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): Any? {
		return writeStorage()
	}
}
