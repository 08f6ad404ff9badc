/*
 * Invoked as a two-argument function, this builds a new ConfigurationReader with its no-argument
 * constructor on each call.
 */
package app.di.modules

import Ia.a_2
import La.c_2
import com.unity3d.services.core.configuration.ConfigurationReader

object ConfigurationReaderDefinition : Function2<c_2, a_2, ConfigurationReader> {
	override operator fun invoke(
		scope: c_2,
		it: a_2
	): ConfigurationReader {
		return ConfigurationReader()
	}
}
