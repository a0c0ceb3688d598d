// Stand-in for jadconfig's Size: a quantity of a (1024-based) byte unit, parsed from text such as "100kb" or "4mb".
package com.github.joschi.jadconfig.util;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Size defines no equals or hashCode here, so two instances are equal only when they are the same
 * object, unlike jadconfig's Size, which compares quantity and unit.
 */
public final class Size implements Comparable<Size> {
    public enum SizeUnit {
        BYTES(1L), KILOBYTES(1L << 10), MEGABYTES(1L << 20), GIGABYTES(1L << 30);

        private final long bytes;

        SizeUnit(long bytes) {
            this.bytes = bytes;
        }
    }

    private static final Pattern PATTERN = Pattern.compile("(\\d+)\\s*([a-z]+)");
    private static final Map<String, SizeUnit> SUFFIXES = Map.ofEntries(
            Map.entry("b", SizeUnit.BYTES), Map.entry("byte", SizeUnit.BYTES), Map.entry("bytes", SizeUnit.BYTES),
            Map.entry("k", SizeUnit.KILOBYTES), Map.entry("kb", SizeUnit.KILOBYTES),
            Map.entry("kilobyte", SizeUnit.KILOBYTES), Map.entry("kilobytes", SizeUnit.KILOBYTES),
            Map.entry("m", SizeUnit.MEGABYTES), Map.entry("mb", SizeUnit.MEGABYTES),
            Map.entry("megabyte", SizeUnit.MEGABYTES), Map.entry("megabytes", SizeUnit.MEGABYTES),
            Map.entry("g", SizeUnit.GIGABYTES), Map.entry("gb", SizeUnit.GIGABYTES),
            Map.entry("gigabyte", SizeUnit.GIGABYTES), Map.entry("gigabytes", SizeUnit.GIGABYTES));

    private final long quantity;
    private final SizeUnit unit;

    private Size(long quantity, SizeUnit unit) {
        this.quantity = quantity;
        this.unit = unit;
    }

    public static Size bytes(long count) {
        return new Size(count, SizeUnit.BYTES);
    }

    public static Size kilobytes(long count) {
        return new Size(count, SizeUnit.KILOBYTES);
    }

    public static Size megabytes(long count) {
        return new Size(count, SizeUnit.MEGABYTES);
    }

    public static Size parse(String size) {
        final Matcher matcher = PATTERN.matcher(size.trim().toLowerCase(Locale.ENGLISH));
        final SizeUnit unit = matcher.matches() ? SUFFIXES.get(matcher.group(2)) : null;
        if (unit == null) {
            throw new IllegalArgumentException("Invalid size: " + size);
        }
        return new Size(Long.parseLong(matcher.group(1)), unit);
    }

    public long toBytes() {
        return quantity * unit.bytes;
    }

    @Override
    public int compareTo(Size other) {
        return Long.compare(toBytes(), other.toBytes());
    }

    @Override
    public String toString() {
        final String name = unit.name().toLowerCase(Locale.ENGLISH);
        return quantity + " " + (quantity == 1 ? name.substring(0, name.length() - 1) : name);
    }
}
