// Stand-in for jadconfig's StringNotBlankValidator: accepts non-blank strings.
package com.github.joschi.jadconfig.validators;

import com.github.joschi.jadconfig.ValidationException;
import com.github.joschi.jadconfig.Validator;

public class StringNotBlankValidator implements Validator<String> {
    @Override
    public void validate(String name, String value) throws ValidationException {
        if (value == null || value.trim().isEmpty()) {
            throw new ValidationException("Parameter " + name + " should be not blank (found " + value + ")");
        }
    }
}
