package com.main.modelsapi;

import com.main.models.signup.ValidationResult;
import java.util.HashMap;

/**
 * The field errors of a request, keyed by request field.
 */
public class APIValidationError {
    private HashMap<String, ValidationResult> errors;

    public HashMap<String, ValidationResult> getErrors() {
        return errors;
    }

    public void setErrors(HashMap<String, ValidationResult> errors) {
        this.errors = errors;
    }
}
