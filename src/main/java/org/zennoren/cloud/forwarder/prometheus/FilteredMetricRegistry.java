/*
 * Exposes another metric registry through a name predicate, typically for a metrics exporter. Each
 * filtered getter asks the delegate afresh on every call, combining the caller's filter with the
 * predicate. Metrics added to the delegate later therefore show up, and this instance's own store
 * is never read by those getters.
 */
package org.zennoren.cloud.forwarder.prometheus;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Gauge;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricFilter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;

import java.util.SortedMap;
import java.util.function.Predicate;

/**
 * A read view over another registry that shows only the metrics whose names the predicate
 * accepts. It answers the filtered getters that exporters read; it holds no metrics itself.
 */
public class FilteredMetricRegistry extends MetricRegistry {
    private final MetricRegistry delegate;
    private final Predicate<String> namePredicate;

    public FilteredMetricRegistry(MetricRegistry delegate, Predicate<String> namePredicate) {
        this.delegate = delegate;
        this.namePredicate = namePredicate;
    }

    /**
     * The predicate runs first, so the caller's filter is consulted only for names the predicate
     * accepts.
     */
    private MetricFilter and(MetricFilter filter) {
        return (name, metric) -> namePredicate.test(name) && filter.matches(name, metric);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public SortedMap<String, Gauge> getGauges(MetricFilter filter) {
        // Gauges are returned raw, as the delegate's map declares them.
        return delegate.getGauges(and(filter));
    }

    @Override
    public SortedMap<String, Counter> getCounters(MetricFilter filter) {
        return delegate.getCounters(and(filter));
    }

    @Override
    public SortedMap<String, Histogram> getHistograms(MetricFilter filter) {
        return delegate.getHistograms(and(filter));
    }

    @Override
    public SortedMap<String, Meter> getMeters(MetricFilter filter) {
        return delegate.getMeters(and(filter));
    }

    @Override
    public SortedMap<String, Timer> getTimers(MetricFilter filter) {
        return delegate.getTimers(and(filter));
    }
}
