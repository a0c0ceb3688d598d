/*
 * Attaches the configured token to every outgoing gRPC call as an "api-token" ASCII header. The
 * header is built and applied directly on the calling thread, without handing work to the supplied
 * executor.
 */
package org.zennoren.cloud.forwarder.grpc;

import io.grpc.CallCredentials;
import io.grpc.Metadata;

import java.util.concurrent.Executor;

public class ForwarderCallCredentials extends CallCredentials {
    public static final Metadata.Key<String> KEY = Metadata.Key.of("api-token", Metadata.ASCII_STRING_MARSHALLER);

    private final String token;

    public ForwarderCallCredentials(final String token) {
        this.token = token;
    }

    @Override
    public void applyRequestMetadata(RequestInfo requestInfo, Executor appExecutor, MetadataApplier applier) {
        Metadata headers = new Metadata();
        headers.put(KEY, token);
        applier.apply(headers);
    }

    @Override
    public void thisUsesUnstableApi() {
    }
}
