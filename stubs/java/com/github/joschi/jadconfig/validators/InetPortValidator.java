// Stand-in for jadconfig's InetPortValidator: accepts a TCP/UDP port number.
package com.github.joschi.jadconfig.validators;

import com.github.joschi.jadconfig.ValidationException;
import com.github.joschi.jadconfig.Validator;

public class InetPortValidator implements Validator<Integer> {
    @Override
    public void validate(String name, Integer value) throws ValidationException {
        if (value != null && (value < 1 || value > 65535)) {
            throw new ValidationException("Parameter " + name + " should be a valid port number (1-65535) (found " + value + ")");
        }
    }
}
