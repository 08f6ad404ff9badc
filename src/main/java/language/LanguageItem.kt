package language

/** A language: code (as Locale.getLanguage() gives it), label and flag drawable. */
data class LanguageItem(val code: String, val name: String, val flagRes: Int) {
    val flag get() = flagRes
    val iconRes get() = flagRes
}
