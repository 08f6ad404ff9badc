package category

/** A named category card with its image; `isSelected` marks the chosen one. */
data class ThemeItem(val name: String, val iconRes: Int) {
    var isSelected = false
    @set:JvmName("setSelectedValue")
    var selected by this::isSelected
    val imageRes get() = iconRes
}
