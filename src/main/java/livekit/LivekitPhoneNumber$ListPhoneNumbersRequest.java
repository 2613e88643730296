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

public final class LivekitPhoneNumber$ListPhoneNumbersRequest
extends GeneratedMessageLite<LivekitPhoneNumber$ListPhoneNumbersRequest, LivekitPhoneNumber$ListPhoneNumbersRequest.RequestBuilder>
implements MessageLiteOrBuilder {
    public static final int LIMIT_FIELD_NUMBER = 1;
    public static final int PAGE_TOKEN_FIELD_NUMBER = 3;
    private static volatile Parser<LivekitPhoneNumber$ListPhoneNumbersRequest> PARSER;
    public static final int SIP_DISPATCH_RULE_ID_FIELD_NUMBER = 4;
    public static final int STATUS_FIELD_NUMBER = 2;
    private static final LivekitPhoneNumber$ListPhoneNumbersRequest DEFAULT_INSTANCE;
    private int limit_;
    private LivekitModels$TokenPagination pageToken_;
    private int status_;
    private String sipDispatchRuleId_ = "";

    private LivekitPhoneNumber$ListPhoneNumbersRequest() {
    }

    private void clearLimit() {
        this.limit_ = 0;
    }

    private void clearPageToken() {
        this.pageToken_ = null;
    }

    private void clearSipDispatchRuleId() {
        this.sipDispatchRuleId_ = LivekitPhoneNumber$ListPhoneNumbersRequest.getDefaultInstance().getSipDispatchRuleId();
    }

    private void clearStatus() {
        this.status_ = 0;
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergePageToken(LivekitModels$TokenPagination livekitModels$TokenPagination) {
        livekitModels$TokenPagination.getClass();
        LivekitModels$TokenPagination livekitModels$TokenPagination2 = this.pageToken_;
        if (livekitModels$TokenPagination2 == null || livekitModels$TokenPagination2 == LivekitModels$TokenPagination.getDefaultInstance()) {
            this.pageToken_ = livekitModels$TokenPagination;
            return;
        }
        this.pageToken_ = (LivekitModels$TokenPagination)((LivekitModels$TokenPagination.TokenPaginationBuilder)LivekitModels$TokenPagination.newBuilder(this.pageToken_).mergeFrom(livekitModels$TokenPagination)).buildPartial();
    }

    public static RequestBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<LivekitPhoneNumber$ListPhoneNumbersRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setLimit(int n) {
        this.limit_ = n;
    }

    private void setPageToken(LivekitModels$TokenPagination livekitModels$TokenPagination) {
        livekitModels$TokenPagination.getClass();
        this.pageToken_ = livekitModels$TokenPagination;
    }

    private void setSipDispatchRuleId(String string) {
        string.getClass();
        this.sipDispatchRuleId_ = string;
    }

    private void setSipDispatchRuleIdBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.sipDispatchRuleId_ = byteString.toStringUtf8();
    }

    private void setStatus(PhoneNumberStatus phoneNumberStatus) {
        this.status_ = phoneNumberStatus.getNumber();
    }

    private void setStatusValue(int n) {
        this.status_ = n;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
        switch (methodToInvoke) {
            default: {
                throw new UnsupportedOperationException();
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte)1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            case GET_PARSER: {
                Parser<LivekitPhoneNumber$ListPhoneNumbersRequest> parser = PARSER;
                if (parser != null) return parser;
                Class<LivekitPhoneNumber$ListPhoneNumbersRequest> clazz = LivekitPhoneNumber$ListPhoneNumbersRequest.class;
                synchronized (clazz) {
                    Parser<LivekitPhoneNumber$ListPhoneNumbersRequest> parser2;
                    block8 : {
                        Parser<LivekitPhoneNumber$ListPhoneNumbersRequest> parser3;
                        parser = parser2 = PARSER;
                        if (parser2 != null) break block8;
                        parser = parser3 = new GeneratedMessageLite.DefaultInstanceBasedParser<LivekitPhoneNumber$ListPhoneNumbersRequest>(DEFAULT_INSTANCE);
                        PARSER = parser3;
                    }
                    return parser;
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new LivekitPhoneNumber$ListPhoneNumbersRequest();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objectArray = new Object[]{"limit_", "status_", "pageToken_", "sipDispatchRuleId_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u0004\u0002\f\u0003\t\u0004\u0208", objectArray);
            }
            case NEW_BUILDER: {
                return new RequestBuilder();
            }
        }
    }

    public int getLimit() {
        return this.limit_;
    }

    public LivekitModels$TokenPagination getPageToken() {
        LivekitModels$TokenPagination livekitModels$TokenPagination;
        LivekitModels$TokenPagination livekitModels$TokenPagination2 = livekitModels$TokenPagination = this.pageToken_;
        if (livekitModels$TokenPagination == null) {
            livekitModels$TokenPagination2 = LivekitModels$TokenPagination.getDefaultInstance();
        }
        return livekitModels$TokenPagination2;
    }

    public String getSipDispatchRuleId() {
        return this.sipDispatchRuleId_;
    }

    public ByteString getSipDispatchRuleIdBytes() {
        return ByteString.copyFromUtf8(this.sipDispatchRuleId_);
    }

    public PhoneNumberStatus getStatus() {
        PhoneNumberStatus phoneNumberStatus;
        PhoneNumberStatus phoneNumberStatus2 = phoneNumberStatus = PhoneNumberStatus.forNumber(this.status_);
        if (phoneNumberStatus == null) {
            phoneNumberStatus2 = PhoneNumberStatus.UNRECOGNIZED;
        }
        return phoneNumberStatus2;
    }

    public int getStatusValue() {
        return this.status_;
    }

    public boolean hasPageToken() {
        boolean bl = this.pageToken_ != null;
        return bl;
    }

    static {
        DEFAULT_INSTANCE = new LivekitPhoneNumber$ListPhoneNumbersRequest();
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$ListPhoneNumbersRequest.class, DEFAULT_INSTANCE);
    }

    public static RequestBuilder newBuilder(LivekitPhoneNumber$ListPhoneNumbersRequest livekitPhoneNumber$ListPhoneNumbersRequest) {
        return (RequestBuilder)DEFAULT_INSTANCE.createBuilder(livekitPhoneNumber$ListPhoneNumbersRequest);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(byte[] byArray) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(byte[] byArray, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(InputStream inputStream) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersRequest parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersRequest)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static final class RequestBuilder
    extends GeneratedMessageLite.Builder<LivekitPhoneNumber$ListPhoneNumbersRequest, RequestBuilder>
    implements MessageLiteOrBuilder {
        private RequestBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
