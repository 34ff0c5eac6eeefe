/*
 * Validates a conversation message: blank text fails only under hard validation, and non-blank
 * text fails when its trimmed length exceeds 1000 characters. validateInputFields checks blankness
 * first and runs the pattern check only on non-blank text. It then fills the nested Builder, which
 * also marks the message inactive on failure. The compiled pattern is cached in the object the
 * first time it is needed.
 */
package com.main.controllers.conversation

import android.content.Context
import com.main.R
import com.main.devutilities.extensions.formatOrNull
import com.main.devutilities.extensions.resToString
import java.util.regex.Pattern

object ConversationValidator {
    data class ConversationValidationResult(
        val isValid: Boolean,
        val resultMessage: String?,
        val messageActive: Boolean
    ) {
        class Builder {
            /**
             * Defaults give a valid, active result with no message, which is what the success path
             * returns.
             */
            private var isValid = true
            private var resultMessage: String? = null
            private var messageActive = true

            fun setValid(valid: Boolean): Builder {
                isValid = valid
                return this
            }

            fun setResultMessage(resultMessage: String?): Builder {
                this.resultMessage = resultMessage
                return this
            }

            fun setMessageActive(messageActive: Boolean): Builder {
                this.messageActive = messageActive
                return this
            }

            fun build(): ConversationValidationResult {
                return ConversationValidationResult(isValid, resultMessage, messageActive)
            }
        }
    }

    /**
     * Stays null until isMessageValid first runs, then that call reuses it.
     */
    private var messageRegexPattern: Pattern? = null

    private fun isMessageEmpty(message: String): Boolean {
        // Whitespace-only input counts as empty, e.g. "  \n" trims to "".
        return message.isEmpty() || message.trim().isEmpty()
    }

    fun isMessageValid(message: String): Boolean {
        var pattern = messageRegexPattern
        if (pattern == null) {
            // Accepts 1 to 1000 characters, line breaks included
            pattern = Pattern.compile(
                "^.{1,1000}$",
                Pattern.CASE_INSENSITIVE or Pattern.DOTALL
            )
            messageRegexPattern = pattern;
        }
        // Trimming first keeps surrounding whitespace out of the limit, so 1000 letters plus
        // trailing spaces match, while 1001 letters do not.
        return pattern.matcher(message.trim()).matches()
    }

    fun validateInputFields(
        context: Context?,
        message: String,
        hardValidation: Boolean
    ): ConversationValidationResult {
        val builder = ConversationValidationResult.Builder()
        var isMessageInvalid = false
        val isMessageEmpty = isMessageEmpty(message)
        if (!isMessageEmpty) {
            isMessageInvalid = !isMessageValid(message)
        }
        // Blank input under soft validation falls through, e.g. "   " with hardValidation false
        // gives a valid result with no message.
        if (isMessageEmpty && hardValidation || isMessageInvalid) {
            builder.setResultMessage(
                if (isMessageEmpty && hardValidation) R.string.feature___conversation___form__error___message__required
                    .resToString(context) else
                    String.formatOrNull(
                        R.string.feature___conversation___form__error___message__max_length.resToString(context),
                        1000
                    )
            )
            if (isMessageEmpty && hardValidation || isMessageInvalid) builder.setMessageActive(false)
            return builder.setValid(false).build()
        }
        return builder.setValid(true).build()
    }
}
