/*
 * Fetches a JsonStorage with scope.a, passing b_2("PUBLIC") first, and wraps it in a new
 * GameServerIdReader.
 */
package app.di.modules

import Ia.a_2
import Ja.b_2
import La.c_2
import com.unity3d.ads.core.configuration.GameServerIdReader
import com.unity3d.services.core.misc.JsonStorage
import kotlin.jvm.internal.Lambda

class GameServerIdReaderFactory(arity: Int) : Lambda<GameServerIdReader>(arity), (c_2, a_2) -> GameServerIdReader {
    companion object {
        @JvmField
        val instance = GameServerIdReaderFactory(2)
    }
    
    override operator fun invoke(scope: c_2, parameters: a_2): GameServerIdReader {
        // This is the same "PUBLIC" argument the developer-consent factory uses for its
        // JsonStorage, unlike the "PRIVATE" one in the legacy consent factory.
        val jsonStorage = scope.a<JsonStorage>(
            b_2("PUBLIC"),
            null,
            JsonStorage::class,
        )
        
        return GameServerIdReader(jsonStorage)
    }
}
