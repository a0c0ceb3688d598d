// Stand-in for jadconfig's ParameterException: a parameter is missing or cannot be converted.
package com.github.joschi.jadconfig;

public class ParameterException extends RuntimeException {
    public ParameterException(String message) {
        super(message);
    }

    public ParameterException(String message, Throwable cause) {
        super(message, cause);
    }
}
