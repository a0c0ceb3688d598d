/*
 * Turns a set of excluded stream ids into the set of every other stream id known to the stream
 * service.
 */
package org.zennoren.plugins.archive.job;

import com.google.common.collect.ImmutableSet;

import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.graylog2.plugin.database.Persisted;
import org.graylog2.streams.StreamService;

public class IncludedStreamsBuilder {
    public static final String LEGACY_DEFAULT_STREAM = "default";

    private final StreamService streamService;

    @Inject
    public IncludedStreamsBuilder(StreamService streamService) {
        this.streamService = streamService;
    }

    public Optional<Set<String>> fromExcludedStreams(Set<String> excludedStreams) {
        // An empty exclusion set yields an empty Optional rather than a set of all streams, and no
        // streams are loaded.
        if (excludedStreams.isEmpty()) {
            return Optional.empty();
        }

        // For streams a, b and c with b excluded, the result is {a, c}; excluded ids that match no
        // stream have no effect.
        final Set<String> streamIds = streamService
                .loadAll()
                .stream()
                .map(Persisted::getId)
                .filter(streamId -> !excludedStreams.contains(streamId))
                .collect(Collectors.toSet());

        return Optional.of(ImmutableSet.copyOf(streamIds));
    }


}
