// Stand-in for jadconfig's HostAndPortConverter: converts "host:port" text to a Guava HostAndPort.
package com.github.joschi.jadconfig.guava.converters;

import com.github.joschi.jadconfig.Converter;
import com.google.common.net.HostAndPort;

public class HostAndPortConverter implements Converter<HostAndPort> {
    public HostAndPortConverter() {
    }

    @Override
    public HostAndPort convertFrom(String value) {
        return HostAndPort.fromString(value.trim());
    }

    @Override
    public String convertTo(HostAndPort value) {
        return value.toString();
    }
}
