/*
 * Contract for any type that exposes an integer number.
 */
package app.numeric

interface Numbered {
    val number: Int
}
