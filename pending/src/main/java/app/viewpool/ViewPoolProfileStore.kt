/*
 * Stores a view pre-creation profile as JSON through a DataStore serializer, and keeps a shared
 * map of DataStores keyed by string. The serializer turns any read or write failure into no result
 * instead of an error. The class itself only carries the context and a fallback profile.
 */
package app.viewpool

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import com.yandex.div.internal.viewpool.ViewPreCreationProfile
import java.io.InputStream
import java.io.OutputStream
import java.util.WeakHashMap
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import kotlinx.serialization.json.encodeToStream

class ViewPoolProfileStore(
    val context: Context,
    val defaultProfile: ViewPreCreationProfile
) {

    @OptIn(ExperimentalSerializationApi::class)
    object ProfileSerializer : Serializer<ViewPreCreationProfile?> {

        /**
         * DataStore uses this value when the file does not exist, so a missing profile reads as
         * null.
         */
        override val defaultValue: ViewPreCreationProfile? = null

        private val json = Json {
            // Fields that equal their declared defaults are left out of the written JSON.
            encodeDefaults = false
        }

        // Read failures yield no profile instead of an exception.
        override suspend fun readFrom(input: InputStream): ViewPreCreationProfile? {
            val result = json.runCatching {
                decodeFromStream<ViewPreCreationProfile?>(input)
            }

            return result.getOrNull()
        }

        // Write failures are swallowed.
        override suspend fun writeTo(t: ViewPreCreationProfile?, output: OutputStream) {
            json.runCatching {
                encodeToStream<ViewPreCreationProfile?>(t, output)
            }
        }
    }

    companion object {
        /**
         * WeakHashMap holds its keys weakly, so an entry may disappear once nothing else
         * references its key string.
         */
        val cache = WeakHashMap<String, DataStore<ViewPreCreationProfile?>>()
    }
}
