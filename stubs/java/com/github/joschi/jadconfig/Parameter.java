// Stand-in for jadconfig's Parameter: marks a configuration field read from the properties file.
package com.github.joschi.jadconfig;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Parameter {
    String value();

    Class<? extends Validator>[] validators() default {};

    boolean required() default false;

    /** {@code Converter.class} means: convert by the field's type. */
    Class<? extends Converter> converter() default Converter.class;
}
