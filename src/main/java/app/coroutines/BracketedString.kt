/*
 * Wraps text so that its string form is enclosed in angle brackets. For example, "a" prints as
 * "<a>".
 */
package app.coroutines

class BracketedString(val text: String) {
	override fun toString(): String = "<$text>"
}
