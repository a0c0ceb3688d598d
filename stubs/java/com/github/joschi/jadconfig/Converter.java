// Stand-in for jadconfig's Converter: turns a parameter's text into a value and back.
package com.github.joschi.jadconfig;

public interface Converter<T> {
    T convertFrom(String value);

    String convertTo(T value);
}
