package date

/** A month choice; `selected` marks the chosen one. */
data class MonthEntry(val name: String) {
    var selected = false
}
