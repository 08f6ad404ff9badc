package app.input.validation

import petprofile.actions.SubmitPetInfoAction

/**
 * Validator that delegates to an external [SubmitPetInfoAction] to decide validity.
 *
 * Normal flow:
 * 1. If [allowEmpty] is `true` and the input is empty, returns `true`.
 * 2. Otherwise delegates to [fallbackCheck].
 *
 * @param allowEmpty    Short-circuits to `true` on empty input without invoking [fallbackCheck].
 * @param fallbackCheck An action that performs the actual validation logic.
 */
class FallbackValidator(
    allowEmpty: Boolean,
    private val fallbackCheck: SubmitPetInfoAction,
) : InputValidator(allowEmpty) {

    /**
     * fallbackCheck never sees the input text, so any non-empty input, or empty input with
     * allowEmpty false, gets the action's result.
     */
    override fun validate(input: String): Boolean =
        (allowEmpty && input.isEmpty()) || fallbackCheck.invoke()
}
