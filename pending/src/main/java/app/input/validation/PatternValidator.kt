package app.input.validation

import pattern.ScopeResolver

/**
 * Validator that matches input against a [ScopeResolver].
 *
 * Normal flow:
 * 1. If [allowEmpty] is `true` and the input is empty, returns `true`.
 * 2. Otherwise delegates to [matcher].
 *
 * @param matcher    The rule used to validate the input.
 * @param allowEmpty Short-circuits to `true` on empty input without consulting [matcher].
 */
class PatternValidator(
    private val matcher: ScopeResolver,
    allowEmpty: Boolean,
) : InputValidator(allowEmpty) {

    /**
     * Short-circuit order means matcher never sees empty input when allowEmpty is true; for
     * example "" returns true unmatched.
     */
    override fun validate(input: String): Boolean =
        (allowEmpty && input.isEmpty()) || matcher.matches(input)
}
