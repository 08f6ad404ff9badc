package date

/** A year choice, filled in after construction. */
class YearEntry {
    var year: String = ""
    var selected = false
}
