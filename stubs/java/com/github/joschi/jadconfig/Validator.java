// Stand-in for jadconfig's Validator: checks a converted parameter value.
package com.github.joschi.jadconfig;

public interface Validator<T> {
    void validate(String name, T value) throws ValidationException;
}
