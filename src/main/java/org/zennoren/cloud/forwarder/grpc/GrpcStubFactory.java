package org.zennoren.cloud.forwarder.grpc;

import io.grpc.ManagedChannel;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.zennoren.cloud.forwarder.ControlServiceGrpc;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GrpcStubFactory {
    private static final Logger LOG = LoggerFactory.getLogger(GrpcStubFactory.class);

    private String apiToken;
    private GrpcChannelFactory channelFactory;
    private final Map<String, ManagedChannel> channels = new ConcurrentHashMap<>();

    @Inject
    public GrpcStubFactory(@Named("forwarder_grpc_api_token") String apiToken, GrpcChannelFactory channelFactory) {
        this.apiToken = apiToken;
        this.channelFactory = channelFactory;
    }

    /**
     * Opens one channel per address and reuses it for every later stub on that address. The
     * returned blocking stub sends the configured API token with each request.
     */
    public ControlServiceGrpc.ControlServiceBlockingStub create(final String hostname, final int portNumber) {
        LOG.debug("Building GRPC stub.");
        final ManagedChannel channel = channels.computeIfAbsent(hostname + ":" + portNumber, address -> channelFactory.create(hostname, portNumber));
        return ControlServiceGrpc.newBlockingStub(channel)
            .withCallCredentials(new ForwarderCallCredentials(apiToken));
    }
}
