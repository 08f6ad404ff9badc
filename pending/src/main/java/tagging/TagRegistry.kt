package tagging

/**
 * Holds the entries registered per data tag.
 */
class TagRegistry {
    val entries = w.a_2<Q7.a_2, TagEntry>()

    /**
     * Throws when the tag already has an entry and returns normally otherwise.
     */
    fun ensureUnregistered(tag: Q7.a_2, message: String) {
        val existing = entries[tag]
        if (existing != null) {
            throw IllegalStateException(message)
        }
    }
}
