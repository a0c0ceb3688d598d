// Stand-in for jadconfig's ValidationException: a parameter value or the configuration is invalid.
package com.github.joschi.jadconfig;

public class ValidationException extends Exception {
    public ValidationException(String message) {
        super(message);
    }

    public ValidationException(Throwable cause) {
        super(cause);
    }

    public ValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
