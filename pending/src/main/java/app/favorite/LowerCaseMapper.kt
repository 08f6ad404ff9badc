/*
 * Lowercases the string in the default locale and passes it to ca.k_2.n.
 */
package app.favorite

import java.util.Locale

object LowerCaseMapper : (String) -> Any? {
    override fun invoke(value: String): Any? = ca.k_2.n(value.lowercase(Locale.getDefault()))
}
