package app.ringtone.actions

import ca.k_2
import java.util.Locale

/**
 * Lowercases with the device locale, so results can differ by locale (the Turkish dotted I, for
 * example) before k_2.n is applied.
 */
object LowercaseFunction : (String) -> String {
    override fun invoke(input: String): String {
        return k_2.n(input.lowercase(Locale.getDefault()))
    }
}
