/*
 * Client-side gRPC interceptor that records, per full method name, how many calls are started and
 * how long each one takes. interceptCall wraps the real call in MonitoringClientCall, which marks
 * the meter and starts a timer context on start. That context travels inside
 * MonitoringClientCallListener and is stopped when the call closes, whatever its status.
 */
package org.zennoren.cloud.forwarder.grpc;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.ClientCall;
import io.grpc.ClientInterceptor;
import io.grpc.ForwardingClientCall;
import io.grpc.ForwardingClientCallListener;
import io.grpc.Metadata;
import io.grpc.MethodDescriptor;
import io.grpc.Status;

import javax.inject.Inject;

public class ClientMetricsInterceptor implements ClientInterceptor {

    private final MetricRegistry metricRegistry;

    @Inject
    public ClientMetricsInterceptor(final MetricRegistry metricRegistry) {
        this.metricRegistry = metricRegistry;
    }

    @Override
    public <ReqT, RespT> ClientCall<ReqT, RespT> interceptCall(MethodDescriptor<ReqT, RespT> method, CallOptions callOptions, Channel next) {
        final String methodName = method.getFullMethodName();
        // The registry returns the existing timer or meter for a name, so all calls to one method
        // share them; names are joined with dots, e.g. "pkg.Svc/Send" gives
        // "org.zennoren.cloud.forwarder.grpc.ClientMetricsInterceptor.method.pkg.Svc/Send.executionTime".
        final Timer timer = metricRegistry.timer(MetricRegistry.name(ClientMetricsInterceptor.class, "method", methodName,
            "executionTime"));
        final Meter meter = metricRegistry.meter(MetricRegistry.name(ClientMetricsInterceptor.class, "method", methodName,
            "invocations"));
        return new MonitoringClientCall<>(next.newCall(method, callOptions), timer, meter);
    }

    private static class MonitoringClientCall<ReqT, RespT> extends ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT> {
        private final Timer timer;
        private final Meter meter;

        protected MonitoringClientCall(ClientCall<ReqT, RespT> delegate, Timer timer, Meter meter) {
            super(delegate);
            this.timer = timer;
            this.meter = meter;
        }

        @Override
        public void start(Listener<RespT> responseListener, Metadata headers) {
            meter.mark();
            // Counting and timing begin here rather than in interceptCall, so a call that is
            // created but never started is neither counted nor timed.
            super.start(new MonitoringClientCallListener<>(responseListener, timer.time()), headers);
        }
    }

    private static class MonitoringClientCallListener<RespT> extends ForwardingClientCallListener.SimpleForwardingClientCallListener<RespT> {
        private final Timer.Context time;

        protected MonitoringClientCallListener(ClientCall.Listener<RespT> delegate, Timer.Context time) {
            super(delegate);
            this.time = time;
        }

        @Override
        public void onClose(Status status, Metadata trailers) {
            // Stopping before delegating keeps the response listener's own close handling out of
            // the recorded time.
            time.stop();
            super.onClose(status, trailers);
        }
    }

}
