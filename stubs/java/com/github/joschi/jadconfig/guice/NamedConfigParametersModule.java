// Stand-in for jadconfig's NamedConfigParametersModule: binds every @Parameter field of the beans as @Named("<parameter>").
package com.github.joschi.jadconfig.guice;

import com.github.joschi.jadconfig.Parameter;
import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.TypeLiteral;
import com.google.inject.name.Names;
import com.google.inject.util.Providers;

import java.lang.reflect.Field;
import java.util.Collection;

public class NamedConfigParametersModule extends AbstractModule {
    private final Collection<?> beans;

    public NamedConfigParametersModule(Collection<?> beans) {
        this.beans = beans;
    }

    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    protected void configure() {
        for (Object bean : beans) {
            for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    final Parameter parameter = field.getAnnotation(Parameter.class);
                    if (parameter == null) {
                        continue;
                    }
                    final Key key = Key.get(TypeLiteral.get(field.getGenericType()), Names.named(parameter.value()));
                    final Object value;
                    try {
                        field.setAccessible(true);
                        value = field.get(bean);
                    } catch (IllegalAccessException e) {
                        addError(e);
                        continue;
                    }
                    if (value == null) {
                        bind(key).toProvider(Providers.of(null));
                    } else {
                        bind(key).toInstance(value);
                    }
                }
            }
        }
    }
}
