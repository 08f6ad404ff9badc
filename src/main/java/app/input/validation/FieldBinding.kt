package app.input.validation

/**
 * Binds a single form field to its validator and metadata.
 *
 * @param inputValidator The [InputValidator] to run against the field's text.
 * @param variableName   The name of the field's variable.
 * @param labelId        The identifier of the field's label.
 */
class FieldBinding(
    val inputValidator: InputValidator,
    val variableName: String,
    val labelId: String,
)
