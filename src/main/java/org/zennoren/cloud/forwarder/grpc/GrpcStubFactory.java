package org.zennoren.cloud.forwarder.grpc;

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

    @Inject
    public GrpcStubFactory(@Named("forwarder_grpc_api_token") String apiToken, GrpcChannelFactory channelFactory) {
        this.apiToken = apiToken;
        this.channelFactory = channelFactory;
    }

    /**
     * Opens a new channel on every call. The returned blocking stub sends the configured API token
     * with each request, and the channel is reachable only through the stub.
     */
    public ControlServiceGrpc.ControlServiceBlockingStub create(final String hostname, final int portNumber) {
        LOG.debug("Building GRPC stub.");
        return ControlServiceGrpc.newBlockingStub(channelFactory.create(hostname, portNumber))
            .withCallCredentials(new ForwarderCallCredentials(apiToken));
    }
}
