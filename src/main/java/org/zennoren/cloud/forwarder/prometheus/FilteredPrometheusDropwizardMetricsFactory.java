/*
 * Builds a Prometheus collector over a Dropwizard metric registry that exports only metrics whose
 * names fit a fixed table of match strings, each renamed to a "gl_"-prefixed name with labels.
 * buildMapperConfigs assembles the table through the two map overloads, which add a node label
 * taken from the injected NodeId to every entry. create uses that one table twice. Compiled as
 * Java regexes, it feeds the name predicate handed to FilteredMetricRegistry; as glob mappings, it
 * feeds CustomMappingSampleBuilder. Both uses come from the same array, so adding or removing an
 * entry changes the filter and the renaming together.
 */
package org.zennoren.cloud.forwarder.prometheus;

import com.codahale.metrics.MetricRegistry;
import com.google.common.collect.ImmutableMap;

import io.prometheus.client.dropwizard.DropwizardExports;
import io.prometheus.client.dropwizard.samplebuilder.CustomMappingSampleBuilder;
import io.prometheus.client.dropwizard.samplebuilder.MapperConfig;
import io.prometheus.client.dropwizard.samplebuilder.SampleBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.graylog2.plugin.system.NodeId;

/**
 * Keeps only the two injected dependencies between calls and no table of its own. Each create call
 * rebuilds the configs, the compiled patterns and the collector from scratch, so repeated calls
 * return independent collectors over the same registry. None of them shares config objects with
 * another.
 */
public class FilteredPrometheusDropwizardMetricsFactory {

    /**
     * Only ever handed on to FilteredMetricRegistry in create; this class never reads metrics from
     * it directly. Because it is wrapped rather than copied into the exporter here, the exporter
     * sees the registry as it is at collection time, not at construction.
     */
    private final MetricRegistry metricRegistry;
    /**
     * Read by the four-argument map for every entry it builds. A null value therefore fails with a
     * NullPointerException inside buildMapperConfigs, and so in create, on the first entry rather
     * than at construction. Its string form is captured into each config when the config is built.
     */
    private final NodeId nodeId;

    /**
     * The injector supplies both dependencies. The constructor only stores them and does no work,
     * so no table, pattern or collector exists until create is called. Nothing is checked for null
     * here.
     */
    @Inject
    public FilteredPrometheusDropwizardMetricsFactory(MetricRegistry metricRegistry, NodeId nodeId) {
        // Stored by reference; the wrapper built later in create reads from this same registry
        // instance.
        this.metricRegistry = metricRegistry;
        // Used only when configs are built, so a NodeId whose text would change later does not
        // affect configs that already exist.
        this.nodeId = nodeId;
    }

    /**
     * Builds a new exporter on every call, in a fixed order: first the config array, then the
     * regex patterns and the predicate from it, then the sample builder from the same array, and
     * finally the collector that joins the filtered registry and the builder. Example: a metric
     * named org.graylog2.buffers.input.size passes the predicate through the journal-free
     * buffer_size entry and is exported as gl_buffer_size with labels node and type=input.
     */
    public DropwizardExports create() {
        // Built exactly once per call and shared by the filter and the sample builder below. This
        // keeps the set of admitted names and the set of renaming rules in step by construction;
        // building them from separate calls would produce equal but distinct config objects.
        final MapperConfig[] mapperConfigs = buildMapperConfigs();
        // Each match string is compiled as a Java regular expression, not as the glob the sample
        // builder reads it as. In regex form a '.' matches any character and '.*' matches any run
        // of characters, dots included. So org.apache.logging.log4j.core.Appender.* accepts
        // org.apache.logging.log4j.core.Appender.error and any longer name with that prefix, and
        // Stream.*.incomingMessages accepts names with several segments in the middle. The list
        // keeps the array's order and size. A string that is not valid regex syntax would make
        // Pattern.compile throw here.
        final List<Pattern> prometheusMetricPatterns = Arrays.stream(mapperConfigs).map(mc -> Pattern.compile(mc.getMatch())).collect(Collectors.toList());
        // The lambda closes over the list compiled for this call. Each name test therefore scans
        // exactly this call's patterns, and the predicate is the only thing FilteredMetricRegistry
        // receives about the mapping table. The registry argument is the full injected one.
        final FilteredMetricRegistry filteredMetricRegistry = new FilteredMetricRegistry(metricRegistry, name -> metricHasPrometheusMapping(prometheusMetricPatterns, name));
        // Arrays.asList gives a fixed-size list view backed by the same array. The builder reads
        // each match as a dot-separated glob, names the sample after the config name, and replaces
        // each ${n} label value with the text captured by the corresponding wildcard.
        final SampleBuilder sampleBuilder = new CustomMappingSampleBuilder(Arrays.asList(mapperConfigs));
        // DropwizardExports queries the registry it is given each time it is collected, rather
        // than taking a snapshot here. It is handed the filtered wrapper, never metricRegistry
        // itself, so only names accepted by the predicate reach the sample builder.
        return new DropwizardExports(filteredMetricRegistry, sampleBuilder);
    }

    /**
     * Predicate behind the filter: true when at least one compiled pattern matches the whole name.
     * It uses matches(), not find(), so the pattern must cover the name from its first character
     * to its last. A name with extra text after a match string passes only where that string ends
     * in '*', because '.*' then absorbs the remainder. An empty pattern list would reject every
     * name.
     */
    private boolean metricHasPrometheusMapping(List<Pattern> prometheusMetricPatterns, String name) {
        // anyMatch stops at the first hit, so names covered by early entries need fewer tests,
        // while a name matching none is tested against every pattern. Matching is case-sensitive.
        // Example: org.graylog2.journal.size passes through the pattern of the journal_size entry.
        // org.graylog2.journal.sizes fails that pattern because matches() requires the whole
        // string, and no other pattern in the table accepts it either.
        return prometheusMetricPatterns.stream().anyMatch(pattern -> pattern.matcher(name).matches());
    }

    /**
     * Returns the server mappings followed by the forwarder mappings. Each entry gives a short
     * name, a match string, and wildcard labels, constant labels, or none. Keep one wildcard label
     * per '*', in the order the wildcards appear. For example,
     * "org.zennoren.plugins.pipelineprocessor.ast.Pipeline.*.*.*.*" has four wildcards and the four
     * labels pipeline, stage, stage_number and type. Within each list, entries that repeat a name
     * differ by a constant "type" or "unit" label, as with the three "buffer_size" entries. Every
     * call builds new configs.
     */
    MapperConfig[] buildMapperConfigs() {
        // Entries are built in array order, each through one of the map overloads, so every entry
        // carries the node label. Each match string does double duty: create compiles it as a
        // regex for the filter, and the sample builder reads it as a glob. A name is therefore
        // renamed by an entry only if it passes the regex filter and also fits the glob. Some
        // names, such as buffer_incoming_messages and process_buffer_thread_factory, appear again
        // in forwarderMappings with different match strings.
        MapperConfig[] serverMappings = new MapperConfig[]{
                // GENERIC  METRICS
                map("log_appenders", "org.apache.logging.log4j.core.Appender.*", "status"),
                map("license_status", "org.zennoren.enterprise.license.status.*", "status"),

                // STREAM STATISTICS
                map("stream_incoming_messages", "org.graylog2.plugin.streams.Stream.*.incomingMessages", "stream"),
                map("stream_rules_execution_time", "org.graylog2.plugin.streams.Stream.*.StreamRule.*.executionTime", "stream", "stream_rule"),

                // FORWARDER JOURNAL
                map("enterprise_forwarder_journal_written_bytes", "org.zennoren.enterprise.integrations.outputs.forwarder.buffer.ForwarderJournallingMessageHandler.*.writtenBytes", "forwarder"),
                map("enterprise_forwarder_journal_last_flush_time", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.lastFlushTime", "forwarder"),
                map("enterprise_forwarder_journal_log_end_offset", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.logEndOffset", "forwarder"),
                map("enterprise_forwarder_journal_number_segments", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.numberOfSegments", "forwarder"),
                map("enterprise_forwarder_journal_oldest_segment", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.oldest_segment", "forwarder"),
                map("enterprise_forwarder_journal_read_messages", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.readMessages", "forwarder"),
                map("enterprise_forwarder_journal_read_time", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.readTime", "forwarder"),
                map("enterprise_forwarder_journal_recovery_point", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.recoveryPoint", "forwarder"),
                map("enterprise_forwarder_journal_size", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.size", "forwarder"),
                map("enterprise_forwarder_journal_uncommitted_messages", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.uncommittedMessages", "forwarder"),
                map("enterprise_forwarder_journal_unflushed_messages", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.unflushedMessages", "forwarder"),
                map("enterprise_forwarder_journal_write_discarded_messages", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.writeDiscardedMessages", "forwarder"),
                map("enterprise_forwarder_journal_write_time", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.writeTime", "forwarder"),
                map("enterprise_forwarder_journal_written_messages", "org.zennoren.enterprise.integrations.outputs.forwarder.journal.ForwarderJournal.*.writtenMessages", "forwarder"),

                // ALARMCALLBACK
                map("legacy_alarm_callback_failed_other", "org.zennoren.events.legacy.LegacyAlarmCallbackEventNotification.*.executions.failed_other", "alarm_callback"),
                map("legacy_alarm_callback_failed_permanently", "org.zennoren.events.legacy.LegacyAlarmCallbackEventNotification.*.executions.failed_permanently", "alarm_callback"),
                map("legacy_alarm_callback_failed_temporarily", "org.zennoren.events.legacy.LegacyAlarmCallbackEventNotification.*.executions.failed_temporarily", "alarm_callback"),
                map("legacy_alarm_callback_in_grace_period", "org.zennoren.events.legacy.LegacyAlarmCallbackEventNotification.*.executions.in_grace_period", "alarm_callback"),
                map("legacy_alarm_callback_successful", "org.zennoren.events.legacy.LegacyAlarmCallbackEventNotification.*.executions.successful", "alarm_callback"),
                map("legacy_alarm_callback_total", "org.zennoren.events.legacy.LegacyAlarmCallbackEventNotification.*.executions.total", "alarm_callback"),

                // EVENT PROCESSORS
                map("event_processor_events_created", "org.zennoren.events.processor.aggregation.AggregationEventProcessor.*.events_created", ImmutableMap.of("type", "aggregation"), "processor_id"),
                map("event_processor_events_created", "org.zennoren.plugins.events.processor.correlation.CorrelationEventProcessor.*.events_created", ImmutableMap.of("type", "correlation"), "processor_id"),
                map("event_processor_event_execution_count", "org.zennoren.events.processor.aggregation.AggregationEventProcessor.*.execution_count", ImmutableMap.of("type", "aggregation"), "processor_id"),
                map("event_processor_event_execution_count", "org.zennoren.plugins.events.processor.correlation.CorrelationEventProcessor.*.execution_count", ImmutableMap.of("type", "correlation"), "processor_id"),
                map("event_processor_event_execution_exception", "org.zennoren.events.processor.aggregation.AggregationEventProcessor.*.execution_exception", ImmutableMap.of("type", "aggregation"), "processor_id"),
                map("event_processor_event_execution_exception", "org.zennoren.plugins.events.processor.correlation.CorrelationEventProcessor.*.execution_exception", ImmutableMap.of("type", "correlation"), "processor_id"),
                map("event_processor_event_execution_successful", "org.zennoren.events.processor.aggregation.AggregationEventProcessor.*.execution_successful", ImmutableMap.of("type", "aggregation"), "processor_id"),
                map("event_processor_event_execution_successful", "org.zennoren.plugins.events.processor.correlation.CorrelationEventProcessor.*.execution_successful", ImmutableMap.of("type", "correlation"), "processor_id"),
                map("event_processor_event_execution_time", "org.zennoren.events.processor.aggregation.AggregationEventProcessor.*.execution_time", ImmutableMap.of("type", "aggregation"), "processor_id"),
                map("event_processor_event_execution_time", "org.zennoren.plugins.events.processor.correlation.CorrelationEventProcessor.*.execution_time", ImmutableMap.of("type", "correlation"), "processor_id"),

                // HTTP INPUTS
                map("input_empty_messages", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.emptyMessages", "input"),
                map("input_incoming_messages", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.incomingMessages", "input"),
                map("input_open_connections", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.open_connections", "input"),
                map("input_raw_size", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.rawSize", "input"),
                map("input_read_bytes_one_sec", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.read_bytes_1sec", "input"),
                map("input_read_bytes_total", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.read_bytes_total", "input"),
                map("input_total_connections", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.total_connections", "input"),
                map("input_written_bytes_one_sec", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.written_bytes_1sec", "input"),
                map("input_written_bytes_total", "org.graylog2.inputs.gelf.http.GELFHttpInput.*.written_bytes_total", "input"),

                // PIPELINES
                map("pipeline", "org.zennoren.plugins.pipelineprocessor.ast.Pipeline.*.*", "pipeline", "type"),
                map("pipeline_rule", "org.zennoren.plugins.pipelineprocessor.ast.Rule.*.*", "rule", "type"),
                map("pipeline_rule_stage", "org.zennoren.plugins.pipelineprocessor.ast.Rule.*.*.*", "rule", "stage", "type"),
                map("pipeline_stage_number", "org.zennoren.plugins.pipelineprocessor.ast.Pipeline.*.*.*.*", "pipeline", "stage", "stage_number", "type"),
                map("pipeline_rule_stage_number", "org.zennoren.plugins.pipelineprocessor.ast.Rule.*.*.*.*", "rule", "stage", "stage_number", "type"),
                map("accounting_bytes_destination", "org.zennoren.rulemetrics.*", "destination"),
                map("output_buffer_thread_factory", "org.graylog2.buffers.OutputBuffer.thread_factory.*", "status"),

                // EXTRACTORS
                map("extractor_condition_hits", "org.graylog2.inputs.extractors.CopyInputExtractor.copy_input.*.conditionHits", ImmutableMap.of("type", "copy_input"), "extractor_id"),
                map("extractor_condition_hits", "org.graylog2.inputs.extractors.GrokExtractor.grok.*.conditionHits", ImmutableMap.of("type", "grok"), "extractor_id"),
                map("extractor_condition_hits", "org.graylog2.inputs.extractors.RegexExtractor.regex.*.conditionHits", ImmutableMap.of("type", "regex"), "extractor_id"),
                map("extractor_condition_hits", "org.graylog2.inputs.extractors.RegexReplaceExtractor.regex_replace.*.conditionHits", ImmutableMap.of("type", "regex_replace"), "extractor_id"),
                map("extractor_condition_hits", "org.graylog2.inputs.extractors.SplitAndIndexExtractor.split_and_index.*.conditionHits", ImmutableMap.of("type", "split_index"), "extractor_id"),
                map("extractor_condition_hits", "org.graylog2.inputs.extractors.SubstringExtractor.substring.*.conditionHits", ImmutableMap.of("type", "substring"), "extractor_id"),
                map("extractor_condition_hits", "org.graylog2.inputs.extractors.JsonExtractor.json.*.conditionHits", ImmutableMap.of("type", "json"), "extractor_id"),

                map("extractor_condition_misses", "org.graylog2.inputs.extractors.CopyInputExtractor.copy_input.*.conditionMisses", ImmutableMap.of("type", "copy_input"), "extractor_id"),
                map("extractor_condition_misses", "org.graylog2.inputs.extractors.GrokExtractor.grok.*.conditionMisses", ImmutableMap.of("type", "grok"), "extractor_id"),
                map("extractor_condition_misses", "org.graylog2.inputs.extractors.RegexExtractor.regex.*.conditionMisses", ImmutableMap.of("type", "regex"), "extractor_id"),
                map("extractor_condition_misses", "org.graylog2.inputs.extractors.RegexReplaceExtractor.regex_replace.*.conditionMisses", ImmutableMap.of("type", "regex_replace"), "extractor_id"),
                map("extractor_condition_misses", "org.graylog2.inputs.extractors.SplitAndIndexExtractor.split_and_index.*.conditionMisses", ImmutableMap.of("type", "split_index"), "extractor_id"),
                map("extractor_condition_misses", "org.graylog2.inputs.extractors.SubstringExtractor.substring.*.conditionMisses", ImmutableMap.of("type", "substring"), "extractor_id"),
                map("extractor_condition_misses", "org.graylog2.inputs.extractors.JsonExtractor.json.*.conditionMisses", ImmutableMap.of("type", "json"), "extractor_id"),

                map("extractor_condition_time", "org.graylog2.inputs.extractors.CopyInputExtractor.copy_input.*.conditionTime", ImmutableMap.of("type", "copy_input"), "extractor_id"),
                map("extractor_condition_time", "org.graylog2.inputs.extractors.GrokExtractor.grok.*.conditionTime", ImmutableMap.of("type", "grok"), "extractor_id"),
                map("extractor_condition_time", "org.graylog2.inputs.extractors.RegexExtractor.regex.*.conditionTime", ImmutableMap.of("type", "regex"), "extractor_id"),
                map("extractor_condition_time", "org.graylog2.inputs.extractors.RegexReplaceExtractor.regex_replace.*.conditionTime", ImmutableMap.of("type", "regex_replace"), "extractor_id"),
                map("extractor_condition_time", "org.graylog2.inputs.extractors.SplitAndIndexExtractor.split_and_index.*.conditionTime", ImmutableMap.of("type", "split_index"), "extractor_id"),
                map("extractor_condition_time", "org.graylog2.inputs.extractors.SubstringExtractor.substring.*.conditionTime", ImmutableMap.of("type", "substring"), "extractor_id"),
                map("extractor_condition_time", "org.graylog2.inputs.extractors.JsonExtractor.json.*.conditionTime", ImmutableMap.of("type", "json"), "extractor_id"),

                map("extractor_execution_time", "org.graylog2.inputs.extractors.CopyInputExtractor.copy_input.*.executionTime", ImmutableMap.of("type", "copy_input"), "extractor_id"),
                map("extractor_execution_time", "org.graylog2.inputs.extractors.GrokExtractor.grok.*.executionTime", ImmutableMap.of("type", "grok"), "extractor_id"),
                map("extractor_execution_time", "org.graylog2.inputs.extractors.RegexExtractor.regex.*.executionTime", ImmutableMap.of("type", "regex"), "extractor_id"),
                map("extractor_execution_time", "org.graylog2.inputs.extractors.RegexReplaceExtractor.regex_replace.*.executionTime", ImmutableMap.of("type", "regex_replace"), "extractor_id"),
                map("extractor_execution_time", "org.graylog2.inputs.extractors.SplitAndIndexExtractor.split_and_index.*.executionTime", ImmutableMap.of("type", "split_index"), "extractor_id"),
                map("extractor_execution_time", "org.graylog2.inputs.extractors.SubstringExtractor.substring.*.executionTime", ImmutableMap.of("type", "substring"), "extractor_id"),
                map("extractor_execution_time", "org.graylog2.inputs.extractors.JsonExtractor.json.*.executionTime", ImmutableMap.of("type", "json"), "extractor_id"),

                map("extractor_complete_execution_time", "org.graylog2.inputs.extractors.CopyInputExtractor.copy_input.*.completeExecutionTime", ImmutableMap.of("type", "copy_input"), "extractor_id"),
                map("extractor_complete_execution_time", "org.graylog2.inputs.extractors.GrokExtractor.grok.*.completeExecutionTime", ImmutableMap.of("type", "grok"), "extractor_id"),
                map("extractor_complete_execution_time", "org.graylog2.inputs.extractors.RegexExtractor.regex.*.completeExecutionTime", ImmutableMap.of("type", "regex"), "extractor_id"),
                map("extractor_complete_execution_time", "org.graylog2.inputs.extractors.RegexReplaceExtractor.regex_replace.*.completeExecutionTime", ImmutableMap.of("type", "regex_replace"), "extractor_id"),
                map("extractor_complete_execution_time", "org.graylog2.inputs.extractors.SplitAndIndexExtractor.split_and_index.*.completeExecutionTime", ImmutableMap.of("type", "split_index"), "extractor_id"),
                map("extractor_complete_execution_time", "org.graylog2.inputs.extractors.SubstringExtractor.substring.*.completeExecutionTime", ImmutableMap.of("type", "substring"), "extractor_id"),
                map("extractor_complete_execution_time", "org.graylog2.inputs.extractors.JsonExtractor.json.*.completeExecutionTime", ImmutableMap.of("type", "json"), "extractor_id"),

                map("extractor_converter_execution_time", "org.graylog2.inputs.extractors.CopyInputExtractor.copy_input.*.converterExecutionTime", ImmutableMap.of("type", "copy_input"), "extractor_id"),
                map("extractor_converter_execution_time", "org.graylog2.inputs.extractors.GrokExtractor.grok.*.converterExecutionTime", ImmutableMap.of("type", "grok"), "extractor_id"),
                map("extractor_converter_execution_time", "org.graylog2.inputs.extractors.RegexExtractor.regex.*.converterExecutionTime", ImmutableMap.of("type", "regex"), "extractor_id"),
                map("extractor_converter_execution_time", "org.graylog2.inputs.extractors.RegexReplaceExtractor.regex_replace.*.converterExecutionTime", ImmutableMap.of("type", "regex_replace"), "extractor_id"),
                map("extractor_converter_execution_time", "org.graylog2.inputs.extractors.SplitAndIndexExtractor.split_and_index.*.converterExecutionTime", ImmutableMap.of("type", "split_index"), "extractor_id"),
                map("extractor_converter_execution_time", "org.graylog2.inputs.extractors.SubstringExtractor.substring.*.converterExecutionTime", ImmutableMap.of("type", "substring"), "extractor_id"),
                map("extractor_converter_execution_time", "org.graylog2.inputs.extractors.JsonExtractor.json.*.converterExecutionTime", ImmutableMap.of("type", "json"), "extractor_id"),

                // LOOKUP TABLES
                map("lookup_table_refresh", "org.graylog2.lookup.adapters.*.refresh", "lookup_table"),
                map("lookup_table_requests", "org.graylog2.lookup.adapters.*.requests", "lookup_table"),
                map("lookup_cache_hits", "org.graylog2.lookup.caches.*.hits", "cache"),
                map("lookup_cache_misses", "org.graylog2.lookup.caches.*.misses", "cache"),
                map("lookup_cache_requests", "org.graylog2.lookup.caches.*.requests", "cache"),
                map("lookup_cache_entries", "org.graylog2.lookup.caches.*.entries", "cache"),
                map("lookup_cache_lookup_time", "org.graylog2.lookup.caches.*.lookupTime", "cache"),
                map("lookup_adapter_refresh", "org.graylog2.lookup.adapters.*.refresh", "adapter"),

                // CEF PLUGIN
                map("pipeline_rule_cef_parse_time", "org.zennoren.plugins.cef.pipelines.rules.CEFParserFunction.parseTime"),

                // COLLECTOR PLUGIN
                map("collector_etag_cache_hits", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.hits"),
                map("collector_etag_cache_misses", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.misses"),
                map("collector_cache_hit_rate", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.hit-rate"),
                map("collector_cache_miss_rate", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.miss-rate"),
                map("collector_cache_evictions", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.evictions"),
                map("collector_cache_load_exceptions", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.load-exceptions"),
                map("collector_cache_load_successes", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.load-successes"),
                map("collector_cache_requests", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.requests"),
                map("collector_cache_total_load_time_ns", "org.zennoren.plugins.collector.configurations.CollectorConfigurationService.etag-cache.total-load-time-ns"),

                // GEOIP PLUGIN
                map("geoip_legacy_resolve_time", "org.zennoren.plugins.map.geoip.GeoIpResolverEngine.resolveTime"),

                // PIPELINE PROCESSOR PLUGIN
                map("pipeline_interpreter_execution_time", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.executionTime"),
                map("pipeline_interpreter_cache_evictions", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.evictions"),
                map("pipeline_interpreter_cache_hit_rate", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.hit-rate"),
                map("pipeline_interpreter_cache_hits", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.hits"),
                map("pipeline_interpreter_cache_load_exceptions", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.load-exceptions"),
                map("pipeline_interpreter_cache_load_successes", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.load-successes"),
                map("pipeline_interpreter_cache_miss_rate", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.miss-rate"),
                map("pipeline_interpreter_cache_misses", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.misses"),
                map("pipeline_interpreter_cache_requests", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.requests"),
                map("pipeline_interpreter_cache_total_load_time_ns", "org.zennoren.plugins.pipelineprocessor.processors.PipelineInterpreter.stage-cache.total-load-time-ns"),

                // SIDECAR PLUGIN
                map("sidecar_configuration_cache_evictions", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.evictions"),
                map("sidecar_configuration_cache_hit_rate", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.hit-rate"),
                map("sidecar_configuration_cache_his", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.hits"),
                map("sidecar_configuration_cache_load_exceptions", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.load-exceptions"),
                map("sidecar_configuration_cache_load_successes", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.load-successes"),
                map("sidecar_configuration_cache_miss_rate", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.miss-rate"),
                map("sidecar_configuration_cache_misses", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.misses"),
                map("sidecar_configuration_cache_requests", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.requests"),
                map("sidecar_configuration_cache_total_load_time_ns", "org.zennoren.plugins.sidecar.services.ConfigurationService.etag-cache.total-load-time-ns"),

                // THREAT INTEL PLUGIN
                map("threat_intel_otx_http_request_errors", "org.zennoren.plugins.threatintel.adapters.otx.OTXDataAdapter.httpRequestErrors"),
                map("threat_intel_otx_http_request_time", "org.zennoren.plugins.threatintel.adapters.otx.OTXDataAdapter.httpRequestTime"),
                map("threat_intel_private_net_lookup_time", "org.zennoren.plugins.threatintel.functions.misc.PrivateNetLookupFunction.lookupTime"),
                map("threat_intel_whois_request_time", "org.zennoren.plugins.threatintel.whois.ip.WhoisIpLookup.whoisRequestTime"),

                // SCHEDULER
                map("event_bus_job_scheduler_system_posts", "org.zennoren.scheduler.eventbus.JobSchedulerEventBus.system.posts"),
                map("event_bus_job_scheduler_system_registrations", "org.zennoren.scheduler.eventbus.JobSchedulerEventBus.system.registrations"),
                map("job_scheduler_executions_failed", "org.zennoren.scheduler.JobExecutionEngine.executions.failed"),
                map("job_scheduler_executions_successful", "org.zennoren.scheduler.JobExecutionEngine.executions.successful"),
                map("job_scheduler_executions_time", "org.zennoren.scheduler.JobExecutionEngine.executions.time"),
                map("job_worker_free_slots", "org.zennoren.scheduler.worker.JobWorkerPool.free_slots"),
                map("job_worker_system_created", "org.zennoren.scheduler.worker.JobWorkerPool.system.created"),
                map("job_worker_system_running", "org.zennoren.scheduler.worker.JobWorkerPool.system.running"),
                map("job_worker_system_terminated", "org.zennoren.scheduler.worker.JobWorkerPool.system.terminated"),
                map("job_worker_total_slots", "org.zennoren.scheduler.worker.JobWorkerPool.total_slots"),
                map("job_worker_waiting_for_slots", "org.zennoren.scheduler.worker.JobWorkerPool.waiting_for_slots"),

                // GRAYLOG SERVER
                map("buffer_size", "org.graylog2.buffers.input.size", ImmutableMap.of("type", "input")),
                map("buffer_size", "org.graylog2.buffers.output.size", ImmutableMap.of("type", "output")),
                map("buffer_size", "org.graylog2.buffers.process.size", ImmutableMap.of("type", "process")),
                map("buffer_usage", "org.graylog2.buffers.input.usage", ImmutableMap.of("type", "input")),
                map("buffer_usage", "org.graylog2.buffers.output.usage", ImmutableMap.of("type", "output")),
                map("buffer_usage", "org.graylog2.buffers.process.usage", ImmutableMap.of("type", "process")),
                map("buffer_incoming_messages", "org.graylog2.shared.buffers.InputBufferImpl.incomingMessages", ImmutableMap.of("type", "input")),
                map("buffer_incoming_messages", "org.graylog2.buffers.OutputBuffer.incomingMessages", ImmutableMap.of("type", "output")),
                map("buffer_incoming_messages", "org.graylog2.shared.buffers.ProcessBuffer.incomingMessages", ImmutableMap.of("type", "process")),
                map("buffer_process_time", "org.graylog2.buffers.processors.OutputBufferProcessor.processTime", ImmutableMap.of("type", "output")),
                map("buffer_process_time", "org.graylog2.shared.buffers.processors.ProcessBufferProcessor.processTime", ImmutableMap.of("type", "process")),

                map("output_buffer_incoming_thread_factory", "org.graylog2.buffers.OutputBuffer.thread-factory.created", ImmutableMap.of("type", "created")),
                map("output_buffer_incoming_thread_factory", "org.graylog2.buffers.OutputBuffer.thread-factory.running", ImmutableMap.of("type", "running")),
                map("output_buffer_incoming_thread_factory", "org.graylog2.buffers.OutputBuffer.thread-factory.terminated", ImmutableMap.of("type", "terminated")),

                map("output_buffer_executor_service_completed", "org.graylog2.buffers.processors.OutputBufferProcessor.executor-service.completed"),
                map("output_buffer_executor_service_duration", "org.graylog2.buffers.processors.OutputBufferProcessor.executor-service.duration"),
                map("output_buffer_executor_service_idle", "org.graylog2.buffers.processors.OutputBufferProcessor.executor-service.idle"),
                map("output_buffer_executor_service_running", "org.graylog2.buffers.processors.OutputBufferProcessor.executor-service.running"),
                map("output_buffer_executor_service_submitted", "org.graylog2.buffers.processors.OutputBufferProcessor.executor-service.submitted"),

                map("buffer_processor_incoming_messages", "org.graylog2.buffers.processors.OutputBufferProcessor.incomingMessages", ImmutableMap.of("type", "output")),
                map("buffer_processor_incoming_messages", "org.graylog2.shared.buffers.processors.ProcessBufferProcessor.incomingMessages", ImmutableMap.of("type", "process")),

                map("process_buffer_filtered_messages", "org.graylog2.shared.buffers.processors.ProcessBufferProcessor.filteredOutMessages"),
                map("process_buffer_outgoing_messages", "org.graylog2.shared.buffers.processors.ProcessBufferProcessor.outgoingMessages"),
                map("process_buffer_decode_time", "org.graylog2.shared.buffers.ProcessBuffer.decodeTime"),
                map("process_buffer_parse_time", "org.graylog2.shared.buffers.ProcessBuffer.parseTime"),

                map("filter_execution_time", "org.graylog2.filters.ExtractorFilter.executionTime", ImmutableMap.of("type", "extractor")),
                map("filter_execution_time", "org.graylog2.filters.StaticFieldFilter.executionTime", ImmutableMap.of("type", "static_field")),
                map("filter_execution_time", "org.graylog2.filters.StreamMatcherFilter.executionTime", ImmutableMap.of("type", "stream_matcher")),

                map("indexer_field_type_poller_time", "org.graylog2.indexer.fieldtypes.IndexFieldTypePoller.indexPollTime"),
                map("indexer_message_invalid_timestamps", "org.graylog2.indexer.messages.Messages.invalid-timestamps"),
                map("indexer_search_elasticsearch_ranges", "org.graylog2.indexer.searches.Searches.elasticsearch.ranges"),
                map("indexer_search_elasticsearch_requests", "org.graylog2.indexer.searches.Searches.elasticsearch.requests"),
                map("indexer_search_elasticsearch_searches", "org.graylog2.indexer.searches.Searches.elasticsearch.total-searches"),
                map("output_executor_service_completed", "org.graylog2.initializers.OutputSetupService.executor-service.completed"),
                map("output_executor_service_duration", "org.graylog2.initializers.OutputSetupService.executor-service.duration"),
                map("output_executor_service_idle", "org.graylog2.initializers.OutputSetupService.executor-service.idle"),
                map("output_executor_service_running", "org.graylog2.initializers.OutputSetupService.executor-service.running"),
                map("output_executor_service_submitted", "org.graylog2.initializers.OutputSetupService.executor-service.submitted"),

                map("gelf_chunk_aggregator_complete-messages", "org.graylog2.inputs.codecs.GelfChunkAggregator.complete-messages"),
                map("gelf_chunk_aggregator_duplicate-chunks", "org.graylog2.inputs.codecs.GelfChunkAggregator.duplicate-chunks"),
                map("gelf_chunk_aggregator_expired-chunks", "org.graylog2.inputs.codecs.GelfChunkAggregator.expired-chunks"),
                map("gelf_chunk_aggregator_expired-messages", "org.graylog2.inputs.codecs.GelfChunkAggregator.expired-messages"),
                map("gelf_chunk_aggregator_total-chunks", "org.graylog2.inputs.codecs.GelfChunkAggregator.total-chunks"),
                map("gelf_chunk_aggregator_waiting-messages", "org.graylog2.inputs.codecs.GelfChunkAggregator.waiting-messages"),

                map("journal_append.1_sec_rate", "org.graylog2.journal.append.1-sec-rate"),
                map("journal_entries_uncommitted", "org.graylog2.journal.entries-uncommitted"),
                map("journal_oldest_segment", "org.graylog2.journal.oldest-segment"),
                map("journal_read.1_sec_rate", "org.graylog2.journal.read.1-sec-rate"),
                map("journal_segments", "org.graylog2.journal.segments"),
                map("journal_size", "org.graylog2.journal.size"),
                map("journal_size-limit", "org.graylog2.journal.size-limit"),
                map("journal_utilization-ratio", "org.graylog2.journal.utilization-ratio"),

                map("json_path_http_request_errors", "org.graylog2.lookup.adapters.HTTPJSONPathDataAdapter.httpRequestErrors"),
                map("json_path_http_request_time", "org.graylog2.lookup.adapters.HTTPJSONPathDataAdapter.httpRequestTime"),
                map("json_path_http_url_errors", "org.graylog2.lookup.adapters.HTTPJSONPathDataAdapter.httpURLErrors"),

                map("blocking_elasticsearch_output_batch_size", "org.graylog2.outputs.BlockingBatchedESOutput.batchSize"),
                map("blocking_elasticsearch_output_buffer_flushes", "org.graylog2.outputs.BlockingBatchedESOutput.bufferFlushes"),
                map("blocking_elasticsearch_output_buffer_flushes_requested", "org.graylog2.outputs.BlockingBatchedESOutput.bufferFlushesRequested"),
                map("blocking_elasticsearch_output_buffer_flush_failures", "org.graylog2.outputs.BlockingBatchedESOutput.bufferFlushFailures"),
                map("blocking_elasticsearch_output_process_time", "org.graylog2.outputs.BlockingBatchedESOutput.processTime"),

                map("elasticsearch_output_failures", "org.graylog2.outputs.ElasticSearchOutput.failures"),
                map("elasticsearch_output_process_time", "org.graylog2.outputs.ElasticSearchOutput.processTime"),
                map("elasticsearch_output_writes", "org.graylog2.outputs.ElasticSearchOutput.writes"),
                map("elasticsearch_output_queue_size", "org.graylog2.periodical.IndexFailuresPeriodical.queueSize"),

                map("mongodb_auth_cache_manager_evictions", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.evictions"),
                map("mongodb_auth_cache_manager_hit_rate", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.hit-rate"),
                map("mongodb_auth_cache_manager_hits", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.hits"),
                map("mongodb_auth_cache_manager_load_exceptions", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.load-exceptions"),
                map("mongodb_auth_cache_manager_load_successes", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.load-successes"),
                map("mongodb_auth_cache_manager_miss_rate", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.miss-rate"),
                map("mongodb_auth_cache_manager_misses", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.misses"),
                map("mongodb_auth_cache_manager_requests", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.requests"),
                map("mongodb_auth_cache_manager_total_load_time_ns", "org.graylog2.security.MongoDbAuthorizationCacheManager.cache.total-load-time-ns"),

                map("event_bus_provider_executor_service_completed", "org.graylog2.shared.bindings.providers.EventBusProvider.executor-service.completed"),
                map("event_bus_provider_executor_service_duration", "org.graylog2.shared.bindings.providers.EventBusProvider.executor-service.duration"),
                map("event_bus_provider_executor_service_idle", "org.graylog2.shared.bindings.providers.EventBusProvider.executor-service.idle"),
                map("event_bus_provider_executor_service_running", "org.graylog2.shared.bindings.providers.EventBusProvider.executor-service.running"),
                map("event_bus_provider_executor_service_submitted", "org.graylog2.shared.bindings.providers.EventBusProvider.executor-service.submitted"),

                map("input-buffer-thread-factory", "org.graylog2.shared.buffers.InputBufferImpl.thread-factory.created", ImmutableMap.of("type", "created")),
                map("input-buffer-thread-factory", "org.graylog2.shared.buffers.InputBufferImpl.thread-factory.running", ImmutableMap.of("type", "running")),
                map("input-buffer-thread-factory", "org.graylog2.shared.buffers.InputBufferImpl.thread-factory.terminated", ImmutableMap.of("type", "terminated")),

                map("journal_message_handler_written_bytes", "org.graylog2.shared.buffers.JournallingMessageHandler.written_bytes"),

                map("process_buffer_thread_factory", "org.graylog2.shared.buffers.ProcessBuffer.thread-factory.created", ImmutableMap.of("type", "created")),
                map("process_buffer_thread_factory", "org.graylog2.shared.buffers.ProcessBuffer.thread-factory.running", ImmutableMap.of("type", "running")),
                map("process_buffer_thread_factory", "org.graylog2.shared.buffers.ProcessBuffer.thread-factory.terminated", ImmutableMap.of("type", "terminated")),

                map("buffer_raw_message_encoder_handler_incoming_messages", "org.graylog2.shared.buffers.RawMessageEncoderHandler.incomingMessages"),

                map("jersey_http_worker_executor_thread", "org.graylog2.shared.initializers.JerseyService.http-worker-executor.completed", ImmutableMap.of("type", "completed")),
                map("jersey_http_worker_executor_thread", "org.graylog2.shared.initializers.JerseyService.http-worker-executor.running", ImmutableMap.of("type", "running")),
                map("jersey_http_worker_executor_thread", "org.graylog2.shared.initializers.JerseyService.http-worker-executor.submitted", ImmutableMap.of("type", "submitted")),
                map("jersey_http_worker_executor_thread", "org.graylog2.shared.initializers.JerseyService.http-worker-executor.idle", ImmutableMap.of("type", "idle")),
                map("jersey_http_worker_duration", "org.graylog2.shared.initializers.JerseyService.http-worker-executor.duration"),

                map("input_launcher_executor_thread", "org.graylog2.shared.inputs.InputLauncher.executor-service.completed", ImmutableMap.of("type", "completed")),
                map("input_launcher_executor_thread", "org.graylog2.shared.inputs.InputLauncher.executor-service.idle", ImmutableMap.of("type", "idle")),
                map("input_launcher_executor_thread", "org.graylog2.shared.inputs.InputLauncher.executor-service.running", ImmutableMap.of("type", "running")),
                map("input_launcher_executor_thread", "org.graylog2.shared.inputs.InputLauncher.executor-service.submitted", ImmutableMap.of("type", "submitted")),
                map("input_launcher_executor_thread_duration", "org.graylog2.shared.inputs.InputLauncher.executor-service.duration"),

                map("journal_reader_read_blocked", "org.graylog2.shared.journal.JournalReader.readBlocked"),
                map("journal_reader_read_messages", "org.graylog2.shared.journal.JournalReader.readMessages"),
                map("journal_reader_requested_read_count", "org.graylog2.shared.journal.JournalReader.requestedReadCount"),

                map("kafka_journal_last_flush_time", "org.graylog2.shared.journal.KafkaJournal.lastFlushTime"),
                map("kafka_journal_log_end_offset", "org.graylog2.shared.journal.KafkaJournal.logEndOffset"),
                map("kafka_journal_number_of_segments", "org.graylog2.shared.journal.KafkaJournal.numberOfSegments"),
                map("kafka_journal_read_messages", "org.graylog2.shared.journal.KafkaJournal.readMessages"),
                map("kafka_journal_read_time", "org.graylog2.shared.journal.KafkaJournal.readTime"),
                map("kafka_journal_recovery_point", "org.graylog2.shared.journal.KafkaJournal.recoveryPoint"),
                map("kafka_journal_size", "org.graylog2.shared.journal.KafkaJournal.size"),
                map("kafka_journal_uncommitted_messages", "org.graylog2.shared.journal.KafkaJournal.uncommittedMessages"),
                map("kafka_journal_unflushed_messages", "org.graylog2.shared.journal.KafkaJournal.unflushedMessages"),
                map("kafka_journal_write_discarded_messages", "org.graylog2.shared.journal.KafkaJournal.writeDiscardedMessages"),
                map("kafka_journal_write_time", "org.graylog2.shared.journal.KafkaJournal.writeTime"),
                map("kafka_journal_written_messages", "org.graylog2.shared.journal.KafkaJournal.writtenMessages"),

                map("system_job_manager_executor_thread", "org.graylog2.system.jobs.SystemJobManager.executor-service.completed", ImmutableMap.of("type", "completed")),
                map("system_job_manager_executor_thread", "org.graylog2.system.jobs.SystemJobManager.executor-service.running", ImmutableMap.of("type", "running")),
                map("system_job_manager_executor_thread", "org.graylog2.system.jobs.SystemJobManager.executor-service.submitted", ImmutableMap.of("type", "submitted")),
                map("system_job_manager_executor_duration", "org.graylog2.system.jobs.SystemJobManager.executor-service.duration"),
                map("system_job_manager_executor_scheduled_once", "org.graylog2.system.jobs.SystemJobManager.executor-service.scheduled.once"),
                map("system_job_manager_executor_scheduled_overrun", "org.graylog2.system.jobs.SystemJobManager.executor-service.scheduled.overrun"),
                map("system_job_manager_executor_scheduled_percent-of-period", "org.graylog2.system.jobs.SystemJobManager.executor-service.scheduled.percent-of-period"),
                map("system_job_manager_executor_scheduled_repetitively", "org.graylog2.system.jobs.SystemJobManager.executor-service.scheduled.repetitively"),

                map("input_throughput", "org.graylog2.throughput.input"),
                map("output_throughput", "org.graylog2.throughput.output"),

                map("traffic_decoded", "org.graylog2.traffic.decoded"),
                map("traffic_input", "org.graylog2.traffic.input"),
                map("traffic_output", "org.graylog2.traffic.output"),
                map("traffic_system_output_traffic", "org.graylog2.traffic.system-output-traffic"),

                // Forwarder GRPC Server
                map("forwarder_grpc_method_invocations", "org.zennoren.plugins.cloud.forwarder.grpc.ServerMetricsInterceptor.method.org.graylog.cloud.forwarder.*.invocations", "method"),
                map("forwarder_grpc_method_executionTime", "org.zennoren.plugins.cloud.forwarder.grpc.ServerMetricsInterceptor.method.org.graylog.cloud.forwarder.*.executionTime", "method")
        };

        // Graylog Forwarder metric mapping
        MapperConfig[] forwarderMappings = new MapperConfig[]{
                // QUEUE
                map("input-buffer-thread-factory", "org.zennoren.cloud.forwarder.input.JournalWritingInputBuffer.thread-factory.created", ImmutableMap.of("type", "created")),
                map("input-buffer-thread-factory", "org.zennoren.cloud.forwarder.input.JournalWritingInputBuffer.thread-factory.running", ImmutableMap.of("type", "running")),
                map("input-buffer-thread-factory", "org.zennoren.cloud.forwarder.input.JournalWritingInputBuffer.thread-factory.terminated", ImmutableMap.of("type", "terminated")),

                map("process_buffer_thread_factory", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBuffer.thread-factory.created", ImmutableMap.of("type", "created")),
                map("process_buffer_thread_factory", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBuffer.thread-factory.running", ImmutableMap.of("type", "running")),
                map("process_buffer_thread_factory", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBuffer.thread-factory.terminated", ImmutableMap.of("type", "terminated")),

                map("buffer_incoming_messages", "org.zennoren.cloud.forwarder.input.JournalWritingInputBuffer.incomingMessages", ImmutableMap.of("type", "input")),
                map("buffer_incoming_messages", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBuffer.incomingMessages", ImmutableMap.of("type", "process")),
                map("process_buffer_decode_time", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBuffer.decodeTime"),
                map("process_buffer_parse_time", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBuffer.parseTime"),

                map("buffer_processor_incoming_messages", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBufferProcessor.incomingMessages"),
                map("buffer_processor_outgoing_messages", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBufferProcessor.outgoingMessages"),
                map("buffer_processor_process_time", "org.zennoren.cloud.forwarder.processing.ForwarderProcessBufferProcessor.processTime"),

                map("journal_reader_read_blocked", "org.zennoren.cloud.forwarder.processing.ForwarderJournalReader.readBlocked"),
                map("journal_reader_read_messages", "org.zennoren.cloud.forwarder.processing.ForwarderJournalReader.readMessages"),
                map("journal_reader_requested_read_count", "org.zennoren.cloud.forwarder.processing.ForwarderJournalReader.requestedReadCount"),

                // PROCESSING
                map("batch_sender_sending_threads", "org.zennoren.cloud.forwarder.grpc.messaging.BatchSender.sendingThreads.max", ImmutableMap.of("type", "max")),
                map("batch_sender_sending_threads", "org.zennoren.cloud.forwarder.grpc.messaging.BatchSender.sendingThreads.busy", ImmutableMap.of("type", "busy")),
                map("batch_sender_batch_size", "org.zennoren.cloud.forwarder.grpc.messaging.BatchSender.batchSize.bytes", ImmutableMap.of("unit", "bytes")),
                map("batch_sender_batch_size", "org.zennoren.cloud.forwarder.grpc.messaging.BatchSender.batchSize.messages", ImmutableMap.of("unit", "messages")),
                map("batch_sender_batches_sent", "org.zennoren.cloud.forwarder.grpc.messaging.BatchSender.batchesSent"),
                map("batch_sender_message_serialization_time", "org.zennoren.cloud.forwarder.grpc.messaging.BatchSender.messageSerializationTime"),
                map("grpc_method_invocations", "org.zennoren.cloud.forwarder.grpc.ClientMetricsInterceptor.method.org.zennoren.cloud.forwarder.*.invocations", "method"),
                map("grpc_method_executionTime", "org.zennoren.cloud.forwarder.grpc.ClientMetricsInterceptor.method.org.zennoren.cloud.forwarder.*.executionTime", "method"),
        };
        // Concatenation neither merges nor deduplicates. Entries with equal names in both lists,
        // such as input-buffer-thread-factory, remain separate configs with different match
        // strings, and the result's length is the sum of the two array lengths. The filter pattern
        // list and the sample builder in create both inherit this exact order.
        return Stream.concat(Arrays.stream(serverMappings),
                Arrays.stream(forwarderMappings)).toArray(MapperConfig[]::new);
    }

    /**
     * Overload for entries without constant labels. It passes a fresh empty HashMap, so the main
     * overload adds only the node label and the wildcard placeholders. With no label arguments, as
     * for job_worker_free_slots, the varargs array is empty and the config ends up with only the
     * node label. Java chooses the other overload whenever the third argument is a Map, so entries
     * with constant labels never come through here.
     */
    private MapperConfig map(String metricName, String matchPattern, String... labels) {
        // Delegates so that the name prefix, the node label and the placeholder numbering are
        // handled in a single method.
        return map(metricName, matchPattern, new HashMap<>(), labels);
    }

    /**
     * Builds one config. The name gets the gl_ prefix, the match string is stored as written, and
     * the labels are, in order of insertion, node, then the constant labels, then one placeholder
     * per wildcard label. A later put overwrites an earlier one for the same key. Example:
     * map("pipeline", "...ast.Pipeline.*.*", "pipeline", "type") yields name gl_pipeline and
     * labels node, pipeline=${0} and type=${1}. For a metric ending ...ast.Pipeline.abc.def, the
     * sample builder fills in pipeline=abc and type=def.
     */
    private MapperConfig map(final String metricName, final String matchPattern, final Map<String, String> additionalLabels, final String... wildcardExtractLabels) {
        // Creates a new MapperConfig for every entry, so configs are never shared between entries
        // or between calls to buildMapperConfigs.
        final MapperConfig config = new MapperConfig();
        // Every exported name gets the gl_ prefix, and the metricName arguments never include it.
        // Example: buffer_size becomes gl_buffer_size. The three buffer_size entries all export
        // under that one name and are told apart only by their constant type label.
        config.setName("gl_" + metricName);
        // Stored verbatim, with '*' wildcards. create later compiles this same string as a regex,
        // so editing it changes both which names the filter admits and how the builder captures
        // label values.
        config.setMatch(matchPattern);
        // A fresh mutable map for each config. Label maps are never shared between configs, and
        // the caller's additionalLabels, an immutable Guava map at most call sites, is only read
        // and never written.
        final Map<String, String> labelMap = new HashMap<>();
        // Inserted first, so every config carries a node label. Its value is the NodeId text at
        // the moment the config is built, which makes it constant for every sample that config
        // produces.
        labelMap.put("node", nodeId.toString());
        // Copies each constant label into the new map. For ImmutableMap.of("type", "input") this
        // adds type=input. A constant key named node would replace the node label here, because
        // this put runs after that one.
        for (String key : additionalLabels.keySet()) {
            labelMap.put(key, additionalLabels.get(key));
        }
        // the n-th label takes the value captured by the n-th wildcard of the match pattern
        int i = 0;
        // Labels are processed in argument order, so the first name gets index 0. An entry with no
        // wildcard labels skips the loop entirely. Example: for
        // Stream.*.StreamRule.*.executionTime with labels stream and stream_rule, stream maps to
        // ${0} and stream_rule maps to ${1}. A wildcard label that repeats a constant label's name
        // would overwrite that constant.
        for (String label : wildcardExtractLabels) {
            // The value is the literal text ${n}, which the sample builder substitutes at
            // collection time; nothing is expanded here. Numbering is zero-based, so the first
            // wildcard is ${0}.
            labelMap.put(label, "${" + i + "}");
            // Advanced only after the put, so indexes run 0, 1, 2 and so on without gaps,
            // following the order of the label arguments.
            i++;
        }
        // Hands the finished map to the config. This method does not touch the map again after
        // this point.
        config.setLabels(labelMap);
        // The caller places the config in an array literal, and its position there decides its
        // position in the array that create receives.
        return config;
    }
}
