/*
 * Defines the single unary ForwardMessages call of the forwarding service and gives both client
 * and server access to it. The method descriptor and the service descriptor are each built on
 * first use under a lock on this class, then cached in volatile fields. getServiceDescriptor calls
 * getForwardMessagesMethod, so both share one method descriptor. Clients wrap a Channel in an
 * async, blocking or future stub, and each sends a ForwarderMessageRequest and receives a
 * ForwarderMessageResponse. On the server, a subclass of the ImplBase overrides forwardMessages,
 * and bindService routes incoming calls to it through MethodHandlers, which dispatches by a
 * numeric method id.
 */
package org.zennoren.cloud.forwarder;

public final class ForwarderMessageForwardingServiceGrpc {

  private ForwarderMessageForwardingServiceGrpc() {}

  /**
   * Prefix of the call path, giving
   * "org.zennoren.cloud.forwarder.ForwarderMessageForwardingService/ForwardMessages", and the name
   * of the service descriptor; client and server must agree on it for calls to be routed.
   */
  public static final java.lang.String SERVICE_NAME = "org.zennoren.cloud.forwarder.ForwarderMessageForwardingService";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<org.zennoren.cloud.forwarder.ForwarderMessageRequest,
      org.zennoren.cloud.forwarder.ForwarderMessageResponse> getForwardMessagesMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ForwardMessages",
      requestType = org.zennoren.cloud.forwarder.ForwarderMessageRequest.class,
      responseType = org.zennoren.cloud.forwarder.ForwarderMessageResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<org.zennoren.cloud.forwarder.ForwarderMessageRequest,
      org.zennoren.cloud.forwarder.ForwarderMessageResponse> getForwardMessagesMethod() {
    // The volatile field is read once into this local, so the fast path costs one volatile read
    // and the value returned is the one that was checked.
    io.grpc.MethodDescriptor<org.zennoren.cloud.forwarder.ForwarderMessageRequest, org.zennoren.cloud.forwarder.ForwarderMessageResponse> getForwardMessagesMethod;
    if ((getForwardMessagesMethod = ForwarderMessageForwardingServiceGrpc.getForwardMessagesMethod) == null) {
      synchronized (ForwarderMessageForwardingServiceGrpc.class) {
        // Checked again inside the lock because another thread may have built and stored the
        // descriptor between the first check and taking the monitor; without this second check two
        // descriptors could be built.
        if ((getForwardMessagesMethod = ForwarderMessageForwardingServiceGrpc.getForwardMessagesMethod) == null) {
          // The marshallers serialize and parse through the default instances of the request and
          // response types, and the schema supplier lets reflection find the proto method by the
          // name "ForwardMessages".
          ForwarderMessageForwardingServiceGrpc.getForwardMessagesMethod = getForwardMessagesMethod =
              io.grpc.MethodDescriptor.<org.zennoren.cloud.forwarder.ForwarderMessageRequest, org.zennoren.cloud.forwarder.ForwarderMessageResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(SERVICE_NAME, "ForwardMessages"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.zennoren.cloud.forwarder.ForwarderMessageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  org.zennoren.cloud.forwarder.ForwarderMessageResponse.getDefaultInstance()))
              .setSchemaDescriptor(new ForwarderMessageForwardingServiceMethodDescriptorSupplier("ForwardMessages"))
              .build();
        }
      }
    }
    return getForwardMessagesMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static ForwarderMessageForwardingServiceStub newStub(io.grpc.Channel channel) {
    // The anonymous factory gives AbstractStub.newStub a way to build this stub type with default
    // call options; the blocking and future variants below follow the same pattern.
    io.grpc.stub.AbstractStub.StubFactory<ForwarderMessageForwardingServiceStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ForwarderMessageForwardingServiceStub>() {
        @java.lang.Override
        public ForwarderMessageForwardingServiceStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ForwarderMessageForwardingServiceStub(channel, callOptions);
        }
      };
    return ForwarderMessageForwardingServiceStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static ForwarderMessageForwardingServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<ForwarderMessageForwardingServiceBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ForwarderMessageForwardingServiceBlockingStub>() {
        @java.lang.Override
        public ForwarderMessageForwardingServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ForwarderMessageForwardingServiceBlockingStub(channel, callOptions);
        }
      };
    return ForwarderMessageForwardingServiceBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static ForwarderMessageForwardingServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    io.grpc.stub.AbstractStub.StubFactory<ForwarderMessageForwardingServiceFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<ForwarderMessageForwardingServiceFutureStub>() {
        @java.lang.Override
        public ForwarderMessageForwardingServiceFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new ForwarderMessageForwardingServiceFutureStub(channel, callOptions);
        }
      };
    return ForwarderMessageForwardingServiceFutureStub.newStub(factory, channel);
  }

  public static abstract class ForwarderMessageForwardingServiceImplBase implements io.grpc.BindableService {

    public void forwardMessages(org.zennoren.cloud.forwarder.ForwarderMessageRequest request,
        io.grpc.stub.StreamObserver<org.zennoren.cloud.forwarder.ForwarderMessageResponse> responseObserver) {
      // Reached only when a subclass does not override forwardMessages; the caller then gets an
      // UNIMPLEMENTED status instead of a response.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getForwardMessagesMethod(), responseObserver);
    }

    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // Final so a subclass cannot change the binding: the one method descriptor is tied to a
      // MethodHandlers instance carrying this implementation and METHODID_FORWARD_MESSAGES.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getForwardMessagesMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                org.zennoren.cloud.forwarder.ForwarderMessageRequest,
                org.zennoren.cloud.forwarder.ForwarderMessageResponse>(
                  this, METHODID_FORWARD_MESSAGES)))
          .build();
    }
  }

  public static final class ForwarderMessageForwardingServiceStub extends io.grpc.stub.AbstractAsyncStub<ForwarderMessageForwardingServiceStub> {
    private ForwarderMessageForwardingServiceStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Called by AbstractStub when a stub is derived with changed call options, such as a deadline,
     * so every change yields a new stub instead of mutating this one.
     */
    @java.lang.Override
    protected ForwarderMessageForwardingServiceStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ForwarderMessageForwardingServiceStub(channel, callOptions);
    }

    public void forwardMessages(org.zennoren.cloud.forwarder.ForwarderMessageRequest request,
        io.grpc.stub.StreamObserver<org.zennoren.cloud.forwarder.ForwarderMessageResponse> responseObserver) {
      // Returns at once; the single response, or the failure status, arrives later on
      // responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getForwardMessagesMethod(), getCallOptions()), request, responseObserver);
    }
  }

  public static final class ForwarderMessageForwardingServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<ForwarderMessageForwardingServiceBlockingStub> {
    private ForwarderMessageForwardingServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ForwarderMessageForwardingServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ForwarderMessageForwardingServiceBlockingStub(channel, callOptions);
    }

    public org.zennoren.cloud.forwarder.ForwarderMessageResponse forwardMessages(org.zennoren.cloud.forwarder.ForwarderMessageRequest request) {
      // Blocks the calling thread until the server answers; a failed call surfaces as a
      // StatusRuntimeException instead of a return value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getForwardMessagesMethod(), getCallOptions(), request);
    }
  }

  public static final class ForwarderMessageForwardingServiceFutureStub extends io.grpc.stub.AbstractFutureStub<ForwarderMessageForwardingServiceFutureStub> {
    private ForwarderMessageForwardingServiceFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @java.lang.Override
    protected ForwarderMessageForwardingServiceFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new ForwarderMessageForwardingServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<org.zennoren.cloud.forwarder.ForwarderMessageResponse> forwardMessages(
        org.zennoren.cloud.forwarder.ForwarderMessageRequest request) {
      // The returned future completes with the response, or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getForwardMessagesMethod(), getCallOptions()), request);
    }
  }

  /**
   * Must equal the case label in MethodHandlers.invoke; bindService passes this value, so any
   * other id would hit the AssertionError branch.
   */
  private static final int METHODID_FORWARD_MESSAGES = 0;

  /**
   * Implements all four handler shapes so one class can stand for any kind of method, but the only
   * method here is unary, so just the unary invoke has a real case.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final ForwarderMessageForwardingServiceImplBase serviceImpl;
    private final int methodId;

    MethodHandlers(ForwarderMessageForwardingServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        case METHODID_FORWARD_MESSAGES:
          serviceImpl.forwardMessages((org.zennoren.cloud.forwarder.ForwarderMessageRequest) request,
              (io.grpc.stub.StreamObserver<org.zennoren.cloud.forwarder.ForwarderMessageResponse>) responseObserver);
          break;
        default:
          // Guards against an id that bindService never passes.
          throw new AssertionError();
      }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // The streaming form of invoke has no case, because the service has no streaming method, so
      // any call to it throws.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Both suppliers below take their protobuf descriptors from Services.getDescriptor(), looking up
   * the service by its short proto name.
   */
  private static abstract class ForwarderMessageForwardingServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    ForwarderMessageForwardingServiceBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      return org.zennoren.cloud.forwarder.Services.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      return getFileDescriptor().findServiceByName("ForwarderMessageForwardingService");
    }
  }

  private static final class ForwarderMessageForwardingServiceFileDescriptorSupplier
      extends ForwarderMessageForwardingServiceBaseDescriptorSupplier {
    ForwarderMessageForwardingServiceFileDescriptorSupplier() {}
  }

  private static final class ForwarderMessageForwardingServiceMethodDescriptorSupplier
      extends ForwarderMessageForwardingServiceBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    private final java.lang.String methodName;

    ForwarderMessageForwardingServiceMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Looks up the method by the name given at construction, "ForwardMessages" for the one
      // supplier built in getForwardMessagesMethod.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      synchronized (ForwarderMessageForwardingServiceGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // Calling getForwardMessagesMethod here cannot deadlock, because it locks the same class
          // monitor and Java monitors are reentrant.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new ForwarderMessageForwardingServiceFileDescriptorSupplier())
              .addMethod(getForwardMessagesMethod())
              .build();
        }
      }
    }
    return result;
  }
}
