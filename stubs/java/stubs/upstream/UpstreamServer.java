// A stand-in for the upstream server the forwarder talks to: it takes the forwarded messages and
// serves the control calls over gRPC, printing what it receives.
package stubs.upstream;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.google.common.collect.ImmutableSet;
import com.google.protobuf.ByteString;
import com.google.protobuf.Empty;
import com.google.protobuf.util.Timestamps;

import de.huxhorn.sulky.ulid.ULID;

import io.grpc.BindableService;
import io.grpc.Metadata;
import io.grpc.Server;
import io.grpc.ServerCall;
import io.grpc.ServerCallHandler;
import io.grpc.ServerInterceptor;
import io.grpc.ServerInterceptors;
import io.grpc.Status;
import io.grpc.netty.GrpcSslContexts;
import io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.StreamObserver;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.graylog2.plugin.Message;
import org.zennoren.cloud.forwarder.ConfigurationRequest;
import org.zennoren.cloud.forwarder.ConfigurationResponse;
import org.zennoren.cloud.forwarder.ControlServiceGrpc;
import org.zennoren.cloud.forwarder.ForwarderMessageForwardingServiceGrpc;
import org.zennoren.cloud.forwarder.ForwarderMessageRequest;
import org.zennoren.cloud.forwarder.ForwarderMessageResponse;
import org.zennoren.cloud.forwarder.HeartbeatRequest;
import org.zennoren.cloud.forwarder.Metric;
import org.zennoren.cloud.forwarder.RemoteConfiguration;
import org.zennoren.cloud.forwarder.StateReportRequest;
import org.zennoren.cloud.forwarder.grpc.ForwarderCallCredentials;
import org.zennoren.cloud.forwarder.grpc.ForwarderMessagePayloadConverter;

/**
 * Serves ForwardMessages on the message port and the ControlService on the configuration port,
 * both on 127.0.0.1, refusing calls without the right api-token header.
 */
public class UpstreamServer {
    private static final Set<String> TOP_LEVEL_FIELDS = ImmutableSet.of("_id", "message", "source", "timestamp");

    private final int messagePort;
    private final int configurationPort;
    private final String apiToken;
    private final Path inputsFile;
    private final File certificate;
    private final File privateKey;
    private final PrintStream out;
    private final ObjectMapper objectMapper = new ObjectMapper().registerModule(new JodaModule());
    private final ForwarderMessagePayloadConverter converter = new ForwarderMessagePayloadConverter(objectMapper);
    private final ULID ulid = new ULID();
    private Server messageServer;
    private Server configurationServer;

    public UpstreamServer(int messagePort, int configurationPort, String apiToken, Path inputsFile,
                          @Nullable File certificate, @Nullable File privateKey, PrintStream out) {
        this.messagePort = messagePort;
        this.configurationPort = configurationPort;
        this.apiToken = apiToken;
        this.inputsFile = inputsFile;
        this.certificate = certificate;
        this.privateKey = privateKey;
        this.out = out;
    }

    public void start() throws IOException {
        messageServer = buildServer(messagePort, new MessageService()).start();
        configurationServer = buildServer(configurationPort, new ControlService()).start();
    }

    public int getMessagePort() {
        return messageServer.getPort();
    }

    public int getConfigurationPort() {
        return configurationServer.getPort();
    }

    public void stop() {
        messageServer.shutdownNow();
        configurationServer.shutdownNow();
        try {
            messageServer.awaitTermination(5, TimeUnit.SECONDS);
            configurationServer.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private Server buildServer(int port, BindableService service) throws IOException {
        final NettyServerBuilder builder = NettyServerBuilder.forAddress(new InetSocketAddress("127.0.0.1", port))
                .addService(ServerInterceptors.intercept(service, new ApiTokenInterceptor()));
        if (certificate != null && privateKey != null) {
            builder.sslContext(GrpcSslContexts.forServer(certificate, privateKey).build());
        }
        return builder.build();
    }

    private class ApiTokenInterceptor implements ServerInterceptor {
        @Override
        public <ReqT, RespT> ServerCall.Listener<ReqT> interceptCall(ServerCall<ReqT, RespT> call, Metadata headers, ServerCallHandler<ReqT, RespT> next) {
            if (!apiToken.equals(headers.get(ForwarderCallCredentials.KEY))) {
                out.println("Refused " + call.getMethodDescriptor().getFullMethodName() + ": missing or wrong api-token");
                call.close(Status.UNAUTHENTICATED.withDescription("Missing or wrong api-token header"), new Metadata());
                return new ServerCall.Listener<ReqT>() {
                };
            }
            return next.startCall(call, headers);
        }
    }

    private class MessageService extends ForwarderMessageForwardingServiceGrpc.ForwarderMessageForwardingServiceImplBase {
        @Override
        public void forwardMessages(ForwarderMessageRequest request, StreamObserver<ForwarderMessageResponse> responseObserver) {
            final ForwarderMessageResponse.Builder response = ForwarderMessageResponse.newBuilder()
                    .setId(ulid.nextULID())
                    .setRequestId(request.getId())
                    .setRequestTimestamp(request.getTimestamp())
                    .setStatus(ForwarderMessageResponse.Status.SUCCESS);
            for (ForwarderMessageRequest.Payload payload : request.getPayloadsList()) {
                try {
                    final Message message = converter.fromPayload(payload.getData().toByteArray(), request.getPayloadVersion());
                    final Map<String, Object> additionalFields = message.getFields().entrySet().stream()
                            .filter(e -> !TOP_LEVEL_FIELDS.contains(e.getKey()))
                            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
                    out.println("Message from " + request.getSenderId() + ": source=" + message.getSource()
                            + " timestamp=" + message.getTimestamp() + " message=" + message.getMessage()
                            + " fields=" + additionalFields);
                    response.addAckIds(payload.getAckId());
                } catch (IOException | RuntimeException e) {
                    out.println("Undecodable payload from " + request.getSenderId() + ": " + e.getMessage());
                    response.setStatus(ForwarderMessageResponse.Status.ERROR)
                            .addStatusMessages("Cannot decode payload: " + e.getMessage());
                }
            }
            responseObserver.onNext(response.setTimestamp(Timestamps.fromMillis(System.currentTimeMillis())).build());
            responseObserver.onCompleted();
        }
    }

    private class ControlService extends ControlServiceGrpc.ControlServiceImplBase {
        @Override
        public void getConfiguration(ConfigurationRequest request, StreamObserver<ConfigurationResponse> responseObserver) {
            final RemoteConfiguration configuration;
            try {
                configuration = objectMapper.readValue(inputsFile.toFile(), RemoteConfiguration.class);
            } catch (IOException e) {
                out.println("Cannot read " + inputsFile + ": " + e.getMessage());
                responseObserver.onError(Status.INTERNAL.withDescription("Cannot read the inputs file: " + e.getMessage()).asRuntimeException());
                return;
            }
            out.println("Configuration for " + request.getSenderId() + ": " + configuration.forwarderInputs().size() + " input(s)");
            try {
                responseObserver.onNext(ConfigurationResponse.newBuilder()
                        .setId(ulid.nextULID())
                        .setTimestamp(Timestamps.fromMillis(System.currentTimeMillis()))
                        .setRequestTimestamp(request.getTimestamp())
                        .setPayload(ByteString.copyFrom(objectMapper.writeValueAsBytes(configuration)))
                        .build());
            } catch (IOException e) {
                responseObserver.onError(Status.INTERNAL.withDescription(e.getMessage()).asRuntimeException());
                return;
            }
            responseObserver.onCompleted();
        }

        @Override
        public void reportState(StateReportRequest request, StreamObserver<Empty> responseObserver) {
            out.println("State report from " + request.getSenderId() + ": node metrics " + describe(request.getMetricsList()));
            for (StateReportRequest.InputStateReport report : request.getInputStateReportsList()) {
                out.println("  input " + report.getInputId() + ": " + report.getState() + " " + describe(report.getMetricsList()));
            }
            responseObserver.onNext(Empty.getDefaultInstance());
            responseObserver.onCompleted();
        }

        @Override
        public void heartbeat(HeartbeatRequest request, StreamObserver<Empty> responseObserver) {
            out.println("Heartbeat from " + request.getSenderId());
            responseObserver.onNext(Empty.getDefaultInstance());
            responseObserver.onCompleted();
        }
    }

    private static String describe(Iterable<Metric> metrics) {
        final StringBuilder text = new StringBuilder("[");
        for (Metric metric : metrics) {
            text.append(text.length() > 1 ? ", " : "").append(metric.getName()).append(" one-minute rate ")
                    .append(String.format("%.3f", metric.getRate().getOneMinute()));
        }
        return text.append("]").toString();
    }

    /**
     * Arguments: message port, configuration port, api token, inputs file, and optionally a
     * certificate and its PKCS8 private key for TLS. Runs until the process is stopped.
     */
    public static void main(String[] args) throws IOException, InterruptedException {
        if (args.length != 4 && args.length != 6) {
            System.err.println("Usage: UpstreamServer <message port> <configuration port> <api token> <inputs file> [<certificate> <private key>]");
            System.exit(2);
        }
        final UpstreamServer server = new UpstreamServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2],
                Paths.get(args[3]), args.length == 6 ? new File(args[4]) : null, args.length == 6 ? new File(args[5]) : null, System.out);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Upstream server listening on 127.0.0.1 (" + (args.length == 6 ? "TLS" : "plaintext")
                + "): messages on port " + server.getMessagePort() + ", configuration on port " + server.getConfigurationPort());
        server.messageServer.awaitTermination();
    }
}
