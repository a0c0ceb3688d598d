/*
 * Builds a new Netty-based gRPC channel for a host and port on every call, using settings injected
 * once. With TLS enabled, the client trusts the certificates in the configured chain file;
 * otherwise the channel is plaintext. Every channel gets the ClientMetricsInterceptor, so the
 * calls made on it are counted and timed.
 */
package org.zennoren.cloud.forwarder.grpc;

import io.grpc.ManagedChannel;
import io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.NettyChannelBuilder;

import java.io.File;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;
import javax.net.ssl.SSLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class GrpcChannelFactory {
    private static final Logger log = LoggerFactory.getLogger(GrpcChannelFactory.class);

    private final boolean enableTls;
    private final File certChainFile;
    private final ClientMetricsInterceptor clientMetricsInterceptor;

    @Inject
    public GrpcChannelFactory(@Named("forwarder_grpc_enable_tls") boolean enableTls,
                              @Named("forwarder_grpc_tls_trust_chain_cert_file") @Nullable File certChainFile,
                              ClientMetricsInterceptor clientMetricsInterceptor) {
        this.enableTls = enableTls;
        this.certChainFile = certChainFile;
        this.clientMetricsInterceptor = clientMetricsInterceptor;
    }

    public ManagedChannel create(final String hostname, final int portNumber) {
        log.debug("Building channel. hostname [{}] port [{}].", hostname, portNumber);
        // No connection is made here; gRPC channels connect lazily on their first call, so an
        // unreachable host surfaces only then.
        final NettyChannelBuilder nettyChannelBuilder = NettyChannelBuilder.forAddress(hostname, portNumber);
        if (enableTls) {
            try {
                nettyChannelBuilder.sslContext(GrpcSslContexts.forClient().trustManager(certChainFile).build());
            } catch (SSLException e) {
                log.error("A gRPC SSL exception occurred.", e);
            }
        } else {
            nettyChannelBuilder.usePlaintext();
        }

        nettyChannelBuilder.intercept(clientMetricsInterceptor);
        return nettyChannelBuilder.build();
    }
}
