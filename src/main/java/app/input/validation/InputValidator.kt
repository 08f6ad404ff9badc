package app.input.validation

/**
 * Abstract base for all input validation strategies.
 *
 * @param allowEmpty When `true`, an empty string short-circuits to `true`
 *                   before any subclass check runs. When `false`, the
 *                   subclass logic is always consulted.
 */
abstract class InputValidator(val allowEmpty: Boolean) {
    /**
     * Subclasses must apply the allowEmpty short-circuit themselves; this base does not enforce
     * it.
     */
    abstract fun validate(input: String): Boolean
}
