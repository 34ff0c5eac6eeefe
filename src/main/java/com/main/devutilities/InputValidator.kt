/*
 * Validates account inputs. Each validate call runs one shared check: null, empty and blank input
 * are sorted out first, and any other input is tested against length limits and then a format
 * rule. Every error found goes back in an InputValidation. The limits are mutable fields read at
 * call time, so changing them affects every later validation.
 */
package com.main.devutilities

import android.util.Patterns

/** Why an input failed validation. */
enum class InputValidationError { NULL, EMPTY, BLANK, MINIMUM, MAXIMUM, FORMAT }

/** The result of one validation: the errors found, none when the input is valid. */
class InputValidation(val errors: Set<InputValidationError>) {
    /**
     * The JvmName keeps this getter apart from the isValid() function below, since on the JVM both
     * would otherwise be named isValid.
     */
    @get:JvmName("isValidResult")
    val isValid: Boolean
        get() = errors.isEmpty()

    fun isValid(): Boolean = isValid

    val valid: Boolean
        get() = isValid

    val hasMinimumError: Boolean
        get() = InputValidationError.MINIMUM in errors

    val hasMaximumError: Boolean
        get() = InputValidationError.MAXIMUM in errors

    fun containsAnyVararg(vararg errors: InputValidationError): Boolean = errors.any { it in this.errors }
}

/**
 * Checks of the account fields. The length limits are defaults that the account meta replaces
 * (AccountMetaController).
 */
object InputValidator {
    var emailMax = 100
    var nameMin = 2
    var nameMax = 30
    /**
     * The JvmName stops the default getter from clashing with the getPasswordMin() function below,
     * which has the same JVM signature; the same holds for passwordMax.
     */
    @get:JvmName("passwordMinValue") var passwordMin = 6
    @get:JvmName("passwordMaxValue") var passwordMax = 100

    fun getPasswordMin(): Int = passwordMin

    fun getPasswordMax(): Int = passwordMax

    fun validateEmail(email: String?): InputValidation = validate(email, 0, emailMax) {
        Patterns.EMAIL_ADDRESS.matcher(it).matches()
    }

    fun validatePassword(password: String?): InputValidation = validate(password, passwordMin, passwordMax)

    /**
     * The name is trimmed before checking, so surrounding spaces don't count: " ab " has length 2
     * and passes nameMin 2.
     */
    fun validateName(name: String?): InputValidation = validate(name?.trim(), nameMin, nameMax)

    private fun validate(
        input: String?,
        min: Int,
        max: Int,
        format: (String) -> Boolean = { true },
    ): InputValidation {
        val errors = mutableSetOf<InputValidationError>()
        // Null, empty and blank input stop here, so such input gets exactly one error and no
        // length or format errors; for example, "  " gives only BLANK.
        when {
            input == null -> errors += InputValidationError.NULL
            input.isEmpty() -> errors += InputValidationError.EMPTY
            input.isBlank() -> errors += InputValidationError.BLANK
            else -> {
                // Length and format errors can come together: with emailMax 100, a 101-character
                // email with no @ gets both MAXIMUM and FORMAT.
                if (input.length < min) errors += InputValidationError.MINIMUM
                if (input.length > max) errors += InputValidationError.MAXIMUM
                if (!format(input)) errors += InputValidationError.FORMAT
            }
        }
        return InputValidation(errors)
    }
}
