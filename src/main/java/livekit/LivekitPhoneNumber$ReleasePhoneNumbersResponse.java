package livekit;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LivekitPhoneNumber$ReleasePhoneNumbersResponse extends
        GeneratedMessageLite<LivekitPhoneNumber$ReleasePhoneNumbersResponse, LivekitPhoneNumber$ReleasePhoneNumbersResponse.ReleasePhoneNumbersResponseBuilder> implements
        MessageLiteOrBuilder {
    private static final LivekitPhoneNumber$ReleasePhoneNumbersResponse DEFAULT_INSTANCE;
    private static volatile Parser<LivekitPhoneNumber$ReleasePhoneNumbersResponse> PARSER;

    public static final class ReleasePhoneNumbersResponseBuilder extends GeneratedMessageLite.Builder<LivekitPhoneNumber$ReleasePhoneNumbersResponse, ReleasePhoneNumbersResponseBuilder> implements
            MessageLiteOrBuilder {
        private ReleasePhoneNumbersResponseBuilder() {
            super(LivekitPhoneNumber$ReleasePhoneNumbersResponse.DEFAULT_INSTANCE);
        }
    }

    private LivekitPhoneNumber$ReleasePhoneNumbersResponse() {
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ReleasePhoneNumbersResponseBuilder newBuilder() {
        return (ReleasePhoneNumbersResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<LivekitPhoneNumber$ReleasePhoneNumbersResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LivekitPhoneNumber$ReleasePhoneNumbersResponse();
            case NEW_BUILDER:
                return new ReleasePhoneNumbersResponseBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LivekitPhoneNumber$ReleasePhoneNumbersResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$ReleasePhoneNumbersResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        LivekitPhoneNumber$ReleasePhoneNumbersResponse livekitPhoneNumber$ReleasePhoneNumbersResponse = new LivekitPhoneNumber$ReleasePhoneNumbersResponse();
        DEFAULT_INSTANCE = livekitPhoneNumber$ReleasePhoneNumbersResponse;
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$ReleasePhoneNumbersResponse.class, livekitPhoneNumber$ReleasePhoneNumbersResponse);
    }

    public static ReleasePhoneNumbersResponseBuilder newBuilder(LivekitPhoneNumber$ReleasePhoneNumbersResponse livekitPhoneNumber$ReleasePhoneNumbersResponse) {
        return (ReleasePhoneNumbersResponseBuilder) DEFAULT_INSTANCE.createBuilder(livekitPhoneNumber$ReleasePhoneNumbersResponse);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LivekitPhoneNumber$ReleasePhoneNumbersResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }
}
