/*
 * Enumerates payload format versions by the string sent on the wire. The lookup map is keyed by
 * toString, which returns the specifier. So fromSpecifier("v1") gives V1, while "V1" or any other
 * string gives an empty Optional.
 */
package org.zennoren.cloud.forwarder.grpc;

import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum PayloadVersion {
    V1("v1");

    public static PayloadVersion CURRENT = V1;

    private static final Map<String, PayloadVersion> specifierToEnum = Stream.of(values()).collect(
            Collectors.toMap(Object::toString, Function.identity()));

    public static Optional<PayloadVersion> fromSpecifier(String specifier) {
        return Optional.ofNullable(specifierToEnum.get(specifier));
    }

    private String specifier;

    PayloadVersion(String specifier) {
        this.specifier = specifier;
    }

    @Override
    public String toString() {
        return specifier;
    }
}
