// Stand-in for jadconfig's ValidatorMethod: marks a no-arg method run after all parameters are read.
package com.github.joschi.jadconfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ValidatorMethod {
}
