// Stand-in for jadconfig's JadConfig: reads a properties file into the @Parameter fields of the given beans.
package com.github.joschi.jadconfig;

import com.github.joschi.jadconfig.util.Duration;
import com.github.joschi.jadconfig.util.Size;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

public class JadConfig {
    private final Path propertiesFile;
    private final List<Object> beans;

    /**
     * This stub reads a properties file path directly, whereas the library's JadConfig takes
     * repositories that supply the values.
     */
    public JadConfig(Path propertiesFile, Object... beans) {
        this.propertiesFile = propertiesFile;
        this.beans = Arrays.asList(beans);
    }

    public void process() throws IOException, ValidationException {
        final Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(propertiesFile, StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        for (Object bean : beans) {
            for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    final Parameter parameter = field.getAnnotation(Parameter.class);
                    if (parameter != null) {
                        processField(bean, field, parameter, properties.getProperty(parameter.value()));
                    }
                }
            }
        }
        for (Object bean : beans) {
            for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
                for (Method method : c.getDeclaredMethods()) {
                    if (method.isAnnotationPresent(ValidatorMethod.class) && Modifier.isPublic(method.getModifiers())
                            && method.getParameterCount() == 0) {
                        invokeValidatorMethod(bean, method);
                    }
                }
            }
        }
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void processField(Object bean, Field field, Parameter parameter, String text) throws ValidationException {
        final String name = parameter.value();
        if (text == null) {
            if (parameter.required()) {
                throw new ParameterException("Required parameter \"" + name + "\" not found.");
            }
            return;
        }
        final Object value;
        try {
            value = parameter.converter() == Converter.class
                    ? convertByType(field.getType(), text.trim())
                    : ((Converter) newInstance(parameter.converter())).convertFrom(text.trim());
        } catch (Exception e) {
            throw new ParameterException("Couldn't convert value for parameter \"" + name + "\": " + e.getMessage(), e);
        }
        for (Class<? extends Validator> validatorClass : parameter.validators()) {
            try {
                ((Validator) newInstance(validatorClass)).validate(name, value);
            } catch (ValidationException e) {
                throw new ValidationException("Invalid value for parameter \"" + name + "\": " + e.getMessage(), e);
            }
        }
        try {
            field.setAccessible(true);
            field.set(bean, value);
        } catch (IllegalAccessException e) {
            throw new ParameterException("Couldn't set field for parameter \"" + name + "\"", e);
        }
    }

    /**
     * Only these field types convert without a converter class in this stub. The library ships
     * converters for more types, such as URI, so other field types fail here where jadconfig would
     * convert them.
     */
    private static Object convertByType(Class<?> type, String text) {
        if (type == String.class) {
            return text;
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text);
        } else if (type == File.class) {
            return new File(text);
        } else if (type == Path.class) {
            return Paths.get(text);
        } else if (type == Duration.class) {
            return Duration.parseDuration(text);
        } else if (type == Size.class) {
            return Size.parse(text);
        }
        throw new IllegalArgumentException("No converter for type " + type.getName());
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new ParameterException("Couldn't instantiate " + type.getName(), e);
        }
    }

    private static void invokeValidatorMethod(Object bean, Method method) throws ValidationException {
        try {
            method.invoke(bean);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof ValidationException) {
                throw (ValidationException) e.getCause();
            }
            throw new ValidationException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new ValidationException(e);
        }
    }
}
