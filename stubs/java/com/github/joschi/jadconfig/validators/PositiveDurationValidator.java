// Stand-in for jadconfig's PositiveDurationValidator: accepts durations longer than zero.
package com.github.joschi.jadconfig.validators;

import com.github.joschi.jadconfig.ValidationException;
import com.github.joschi.jadconfig.Validator;
import com.github.joschi.jadconfig.util.Duration;

public class PositiveDurationValidator implements Validator<Duration> {
    @Override
    public void validate(String name, Duration value) throws ValidationException {
        if (value != null && value.toNanoseconds() <= 0) {
            throw new ValidationException("Parameter " + name + " should be a positive duration (found " + value + ")");
        }
    }
}
