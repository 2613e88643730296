package livekit;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class LivekitPhoneNumber$PurchasePhoneNumberRequest extends GeneratedMessageLite<LivekitPhoneNumber$PurchasePhoneNumberRequest, PurchasePhoneNumberRequestBuilder> implements MessageLiteOrBuilder {
    private static final LivekitPhoneNumber$PurchasePhoneNumberRequest DEFAULT_INSTANCE = new LivekitPhoneNumber$PurchasePhoneNumberRequest();
    public static final int PHONE_NUMBERS_FIELD_NUMBER = 1;
    private static volatile Parser<LivekitPhoneNumber$PurchasePhoneNumberRequest> PARSER = null;
    public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 2;
    private Internal.ProtobufList<String> phoneNumbers_ = GeneratedMessageLite.emptyProtobufList();
    private String sipDispatchRuleId_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$PurchasePhoneNumberRequest.class, DEFAULT_INSTANCE);
    }

    private LivekitPhoneNumber$PurchasePhoneNumberRequest() {
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static final class PurchasePhoneNumberRequestBuilder extends GeneratedMessageLite.Builder<LivekitPhoneNumber$PurchasePhoneNumberRequest, PurchasePhoneNumberRequestBuilder> implements MessageLiteOrBuilder {
        private PurchasePhoneNumberRequestBuilder() {
            super(LivekitPhoneNumber$PurchasePhoneNumberRequest.DEFAULT_INSTANCE);
        }
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new LivekitPhoneNumber$PurchasePhoneNumberRequest();
            case NEW_BUILDER:
                return new PurchasePhoneNumberRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001Ț\u0002Ȉ", new Object[]{"phoneNumbers_", "sipDispatchRuleId_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LivekitPhoneNumber$PurchasePhoneNumberRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$PurchasePhoneNumberRequest.class) {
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

    public List<String> getPhoneNumbersList() {
        return this.phoneNumbers_;
    }

    public int getPhoneNumbersCount() {
        return this.phoneNumbers_.size();
    }

    public String getPhoneNumbers(int i) {
        return this.phoneNumbers_.get(i);
    }

    public ByteString getPhoneNumbersBytes(int i) {
        return ByteString.copyFromUtf8(this.phoneNumbers_.get(i));
    }

    private void ensurePhoneNumbersIsMutable() {
        Internal.ProtobufList<String> protobufList = this.phoneNumbers_;
        if (!protobufList.isModifiable()) {
            this.phoneNumbers_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    private void setPhoneNumbers(int i, String str) {
        str.getClass();
        ensurePhoneNumbersIsMutable();
        this.phoneNumbers_.set(i, str);
    }

    private void addPhoneNumbers(String str) {
        str.getClass();
        ensurePhoneNumbersIsMutable();
        this.phoneNumbers_.add(str);
    }

    private void addAllPhoneNumbers(Iterable<String> iterable) {
        ensurePhoneNumbersIsMutable();
        AbstractMessageLite.addAll(iterable, this.phoneNumbers_);
    }

    private void clearPhoneNumbers() {
        this.phoneNumbers_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addPhoneNumbersBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensurePhoneNumbersIsMutable();
        this.phoneNumbers_.add(byteString.toStringUtf8());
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

    private void clearSipDispatchRuleId() {
        this.sipDispatchRuleId_ = getDefaultInstance().getSipDispatchRuleId();
    }

    private void setSipDispatchRuleIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.sipDispatchRuleId_ = byteString.toStringUtf8();
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static PurchasePhoneNumberRequestBuilder newBuilder() {
        return (PurchasePhoneNumberRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static PurchasePhoneNumberRequestBuilder newBuilder(LivekitPhoneNumber$PurchasePhoneNumberRequest livekitPhoneNumber$PurchasePhoneNumberRequest) {
        return (PurchasePhoneNumberRequestBuilder) DEFAULT_INSTANCE.createBuilder(livekitPhoneNumber$PurchasePhoneNumberRequest);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$PurchasePhoneNumberRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Parser<LivekitPhoneNumber$PurchasePhoneNumberRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
