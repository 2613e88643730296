package livekit;

import com.google.protobuf.AbstractMessageLite;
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

public final class LivekitPhoneNumber$UpdatePhoneNumberRequest extends GeneratedMessageLite<LivekitPhoneNumber$UpdatePhoneNumberRequest, LivekitPhoneNumber$UpdatePhoneNumberRequest.UpdatePhoneNumberRequestBuilder> implements MessageLiteOrBuilder {
    public static final int ID_FIELD_NUMBER = 1;
    private static final LivekitPhoneNumber$UpdatePhoneNumberRequest DEFAULT_INSTANCE;
    private static volatile Parser<LivekitPhoneNumber$UpdatePhoneNumberRequest> PARSER = null;
    public static final int PHONE_NUMBER_FIELD_NUMBER = 2;
    public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 3;
    private String id_ = "";
    private String phoneNumber_ = "";
    private String sipDispatchRuleId_ = "";

    private LivekitPhoneNumber$UpdatePhoneNumberRequest() {
    }

    public static final class UpdatePhoneNumberRequestBuilder extends GeneratedMessageLite.Builder<LivekitPhoneNumber$UpdatePhoneNumberRequest, UpdatePhoneNumberRequestBuilder> implements MessageLiteOrBuilder {
        private UpdatePhoneNumberRequestBuilder() {
            super(LivekitPhoneNumber$UpdatePhoneNumberRequest.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LivekitPhoneNumber$UpdatePhoneNumberRequest();
            case NEW_BUILDER:
                return new UpdatePhoneNumberRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003Ȉ", new Object[]{"id_", "phoneNumber_", "sipDispatchRuleId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LivekitPhoneNumber$UpdatePhoneNumberRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$UpdatePhoneNumberRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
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
        LivekitPhoneNumber$UpdatePhoneNumberRequest defaultRequest = new LivekitPhoneNumber$UpdatePhoneNumberRequest();
        DEFAULT_INSTANCE = defaultRequest;
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$UpdatePhoneNumberRequest.class, defaultRequest);
    }

    public String getId() {
        return this.id_;
    }

    public ByteString getIdBytes() {
        return ByteString.copyFromUtf8(this.id_);
    }

    private void setId(String str) {
        str.getClass();
        this.id_ = str;
    }

    private void setIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.id_ = byteString.toStringUtf8();
    }

    private void clearId() {
        this.id_ = getDefaultInstance().getId();
    }

    public String getPhoneNumber() {
        return this.phoneNumber_;
    }

    public ByteString getPhoneNumberBytes() {
        return ByteString.copyFromUtf8(this.phoneNumber_);
    }

    private void setPhoneNumber(String str) {
        str.getClass();
        this.phoneNumber_ = str;
    }

    private void setPhoneNumberBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.phoneNumber_ = byteString.toStringUtf8();
    }

    private void clearPhoneNumber() {
        this.phoneNumber_ = getDefaultInstance().getPhoneNumber();
    }

    public String getSipDispatchRuleId() {
        return this.sipDispatchRuleId_;
    }

    public ByteString getSipDispatchRuleIdBytes() {
        return ByteString.copyFromUtf8(this.sipDispatchRuleId_);
    }

    private void setSipDispatchRuleId(String str) {
        str.getClass();
        this.sipDispatchRuleId_ = str;
    }

    private void setSipDispatchRuleIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.sipDispatchRuleId_ = byteString.toStringUtf8();
    }

    private void clearSipDispatchRuleId() {
        this.sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UpdatePhoneNumberRequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static UpdatePhoneNumberRequestBuilder newBuilder(LivekitPhoneNumber$UpdatePhoneNumberRequest request) {
        return DEFAULT_INSTANCE.createBuilder(request);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(byte[] bytes, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(InputStream inputStream) throws IOException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LivekitPhoneNumber$UpdatePhoneNumberRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$UpdatePhoneNumberRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Parser<LivekitPhoneNumber$UpdatePhoneNumberRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
