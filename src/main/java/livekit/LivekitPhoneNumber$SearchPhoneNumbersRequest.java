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

public final class LivekitPhoneNumber$SearchPhoneNumbersRequest extends GeneratedMessageLite<LivekitPhoneNumber$SearchPhoneNumbersRequest, LivekitPhoneNumber$SearchPhoneNumbersRequest.RequestBuilder> implements MessageLiteOrBuilder {
    public static final int AREA_CODE_FIELD_NUMBER = 2;
    public static final int COUNTRY_CODE_FIELD_NUMBER = 1;
    private static final LivekitPhoneNumber$SearchPhoneNumbersRequest DEFAULT_INSTANCE = new LivekitPhoneNumber$SearchPhoneNumbersRequest();
    public static final int LIMIT_FIELD_NUMBER = 3;
    public static final int PAGE_TOKEN_FIELD_NUMBER = 4;
    private static volatile Parser<LivekitPhoneNumber$SearchPhoneNumbersRequest> PARSER;
    private String areaCode_ = "";
    private String countryCode_ = "";
    private int limit_;
    private LivekitModels$TokenPagination pageToken_;

    private LivekitPhoneNumber$SearchPhoneNumbersRequest() {
    }

    private void setCountryCode(String value) {
        if (value != null) {
            this.countryCode_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearCountryCode() {
        this.countryCode_ = getDefaultInstance().getCountryCode();
    }

    public String getCountryCode() {
        return this.countryCode_;
    }

    public ByteString getCountryCodeBytes() {
        return ByteString.copyFromUtf8(this.countryCode_);
    }

    private void setCountryCodeBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.countryCode_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setAreaCode(String value) {
        if (value != null) {
            this.areaCode_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearAreaCode() {
        this.areaCode_ = getDefaultInstance().getAreaCode();
    }

    public String getAreaCode() {
        return this.areaCode_;
    }

    public ByteString getAreaCodeBytes() {
        return ByteString.copyFromUtf8(this.areaCode_);
    }

    private void setAreaCodeBytes(ByteString value) {
        if (value != null) {
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.areaCode_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    private void setLimit(int value) {
        this.limit_ = value;
    }

    private void clearLimit() {
        this.limit_ = 0;
    }

    public int getLimit() {
        return this.limit_;
    }

    private void setPageToken(LivekitModels$TokenPagination value) {
        if (value != null) {
            this.pageToken_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void mergePageToken(LivekitModels$TokenPagination value) {
        if (value != null) {
            LivekitModels$TokenPagination tokenPagination = this.pageToken_;
            if (tokenPagination == null || tokenPagination == LivekitModels$TokenPagination.getDefaultInstance()) {
                this.pageToken_ = value;
            } else {
                this.pageToken_ = (LivekitModels$TokenPagination) ((LivekitModels$TokenPagination.TokenPaginationBuilder) LivekitModels$TokenPagination.newBuilder(this.pageToken_).mergeFrom(value)).buildPartial();
            }
        } else {
            throw new NullPointerException();
        }
    }

    private void clearPageToken() {
        this.pageToken_ = null;
    }

    public LivekitModels$TokenPagination getPageToken() {
        LivekitModels$TokenPagination tokenPagination = this.pageToken_;
        return tokenPagination == null ? LivekitModels$TokenPagination.getDefaultInstance() : tokenPagination;
    }

    public boolean hasPageToken() {
        return this.pageToken_ != null;
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(InputStream input) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseDelimitedFrom(InputStream input) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(CodedInputStream input) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersRequest) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static RequestBuilder newBuilder() {
        return (RequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static RequestBuilder newBuilder(LivekitPhoneNumber$SearchPhoneNumbersRequest prototype) {
        return (RequestBuilder) ((RequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static final class RequestBuilder extends GeneratedMessageLite.Builder<LivekitPhoneNumber$SearchPhoneNumbersRequest, RequestBuilder> implements MessageLiteOrBuilder {
        private RequestBuilder() {
            super(LivekitPhoneNumber$SearchPhoneNumbersRequest.DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LivekitPhoneNumber$SearchPhoneNumbersRequest();
            case NEW_BUILDER:
                return new RequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001Ȉ\u0002Ȉ\u0003\u0004\u0004\t", new Object[]{"countryCode_", "areaCode_", "limit_", "pageToken_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LivekitPhoneNumber$SearchPhoneNumbersRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$SearchPhoneNumbersRequest.class) {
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
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$SearchPhoneNumbersRequest.class, DEFAULT_INSTANCE);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LivekitPhoneNumber$SearchPhoneNumbersRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
