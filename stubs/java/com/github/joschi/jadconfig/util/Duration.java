// Stand-in for jadconfig's Duration: a quantity of a time unit, parsed from text such as "10s" or "500ms".
package com.github.joschi.jadconfig.util;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Duration defines no equals or hashCode here, so two instances are equal only when they are the
 * same object, unlike jadconfig's Duration, which compares quantity and unit.
 */
public final class Duration implements Comparable<Duration> {
    private static final Pattern PATTERN = Pattern.compile("(\\d+)\\s*([a-z]+)");
    private static final Map<String, TimeUnit> SUFFIXES = Map.ofEntries(
            Map.entry("ns", TimeUnit.NANOSECONDS), Map.entry("nanosecond", TimeUnit.NANOSECONDS),
            Map.entry("nanoseconds", TimeUnit.NANOSECONDS),
            Map.entry("us", TimeUnit.MICROSECONDS), Map.entry("microsecond", TimeUnit.MICROSECONDS),
            Map.entry("microseconds", TimeUnit.MICROSECONDS),
            Map.entry("ms", TimeUnit.MILLISECONDS), Map.entry("millisecond", TimeUnit.MILLISECONDS),
            Map.entry("milliseconds", TimeUnit.MILLISECONDS),
            Map.entry("s", TimeUnit.SECONDS), Map.entry("second", TimeUnit.SECONDS), Map.entry("seconds", TimeUnit.SECONDS),
            Map.entry("m", TimeUnit.MINUTES), Map.entry("minute", TimeUnit.MINUTES), Map.entry("minutes", TimeUnit.MINUTES),
            Map.entry("h", TimeUnit.HOURS), Map.entry("hour", TimeUnit.HOURS), Map.entry("hours", TimeUnit.HOURS),
            Map.entry("d", TimeUnit.DAYS), Map.entry("day", TimeUnit.DAYS), Map.entry("days", TimeUnit.DAYS));

    private final long quantity;
    private final TimeUnit unit;

    private Duration(long quantity, TimeUnit unit) {
        this.quantity = quantity;
        this.unit = unit;
    }

    public static Duration seconds(long count) {
        return new Duration(count, TimeUnit.SECONDS);
    }

    public static Duration hours(long count) {
        return new Duration(count, TimeUnit.HOURS);
    }

    public static Duration parseDuration(String duration) {
        final Matcher matcher = PATTERN.matcher(duration.trim().toLowerCase(Locale.ENGLISH));
        final TimeUnit unit = matcher.matches() ? SUFFIXES.get(matcher.group(2)) : null;
        if (unit == null) {
            throw new IllegalArgumentException("Invalid duration: " + duration);
        }
        return new Duration(Long.parseLong(matcher.group(1)), unit);
    }

    public long getQuantity() {
        return quantity;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    public long toNanoseconds() {
        return unit.toNanos(quantity);
    }

    public long toSeconds() {
        return unit.toSeconds(quantity);
    }

    @Override
    public int compareTo(Duration other) {
        return Long.compare(toNanoseconds(), other.toNanoseconds());
    }

    @Override
    public String toString() {
        final String name = unit.name().toLowerCase(Locale.ENGLISH);
        return quantity + " " + (quantity == 1 ? name.substring(0, name.length() - 1) : name);
    }
}
