// Stand-in for jadconfig's PositiveSizeValidator: accepts sizes greater than zero.
package com.github.joschi.jadconfig.validators;

import com.github.joschi.jadconfig.ValidationException;
import com.github.joschi.jadconfig.Validator;
import com.github.joschi.jadconfig.util.Size;

public class PositiveSizeValidator implements Validator<Size> {
    @Override
    public void validate(String name, Size value) throws ValidationException {
        if (value != null && value.toBytes() <= 0) {
            throw new ValidationException("Parameter " + name + " should be a positive size (found " + value + ")");
        }
    }
}
