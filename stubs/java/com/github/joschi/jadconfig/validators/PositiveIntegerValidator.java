// Stand-in for jadconfig's PositiveIntegerValidator: accepts integers greater than zero.
package com.github.joschi.jadconfig.validators;

import com.github.joschi.jadconfig.ValidationException;
import com.github.joschi.jadconfig.Validator;

public class PositiveIntegerValidator implements Validator<Integer> {
    @Override
    public void validate(String name, Integer value) throws ValidationException {
        if (value != null && value <= 0) {
            throw new ValidationException("Parameter " + name + " should be positive (found " + value + ")");
        }
    }
}
