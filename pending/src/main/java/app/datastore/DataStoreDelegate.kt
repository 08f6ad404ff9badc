/*
 * Acts as a read-only property delegate on Context that builds one store object lazily and returns
 * that same object on every later read. getValue reads the volatile field without locking and,
 * only when it is null, takes the lock and checks again, so concurrent first reads build it once.
 */
package app.datastore

import android.content.Context
import app.pronunciation.MultiActionLambda
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val corruptionHandler: f0.b_2<h0.d_2>?,
    val produceMigrations: (Context) -> List<e0.d_2<h0.d_2>>,
    val scope: ea.F_2,
) {

    val lock = Any()

    @Volatile
    var store: h0.b_2? = null

    // The store is created once, under the lock, on first access.
    operator fun getValue(thisRef: Context, property: KProperty<*>): h0.b_2 {
        var current = store
        if (current != null) {
            return current
        }

        synchronized(lock) {
            if (store == null) {
                // The application context, not the receiver, feeds both the migrations and the
                // builder.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations.invoke(applicationContext)
                val handler = corruptionHandler ?: f0.a_2<h0.d_2>()
                store = h0.b_2(
                    e0.q(
                        h0.c_2(MultiActionLambda(2, applicationContext, this)),
                        h0.f_2.a,
                        listOf(e0.e_2(migrations, null)),
                        handler,
                        scope,
                    )
                )
            }

            current = store
            checkNotNull(current)
            return current!!
        }
    }
}
