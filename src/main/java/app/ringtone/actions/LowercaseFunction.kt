package app.ringtone.actions

import java.util.Locale

/**
 * Lowercases with the device locale, so results can differ by locale (the Turkish dotted I, for
 * example) before the first letter is capitalised.
 */
object LowercaseFunction : (String) -> String {
    override fun invoke(input: String): String {
        return input.lowercase(Locale.getDefault()).replaceFirstChar { it.uppercase() }
    }
}
