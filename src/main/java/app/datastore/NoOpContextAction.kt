package app.datastore

import android.content.Context

/** Default migrations producer: supplies no migrations. */
object NoOpContextAction : (Context) -> List<Nothing> {
    /**
     * Always returns an empty list, so stores start with no migrations.
     */
    override fun invoke(context: Context): List<Nothing> = emptyList()
}
