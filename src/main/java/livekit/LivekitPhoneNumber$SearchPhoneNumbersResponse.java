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

public final class LivekitPhoneNumber$SearchPhoneNumbersResponse extends GeneratedMessageLite<LivekitPhoneNumber$SearchPhoneNumbersResponse, LivekitPhoneNumber$SearchPhoneNumbersResponse.ResponseBuilder> implements MessageLiteOrBuilder {
    private static final LivekitPhoneNumber$SearchPhoneNumbersResponse DEFAULT_INSTANCE = new LivekitPhoneNumber$SearchPhoneNumbersResponse();
    public static final int ITEMS_FIELD_NUMBER = 1;
    public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<LivekitPhoneNumber$SearchPhoneNumbersResponse> PARSER;
    private Internal.ProtobufList<LivekitPhoneNumber$PhoneNumber> items_ = GeneratedMessageLite.emptyProtobufList();
    private LivekitModels$TokenPagination nextPageToken_;

    private LivekitPhoneNumber$SearchPhoneNumbersResponse() {
    }

    private void setItems(int index, LivekitPhoneNumber$PhoneNumber value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addItems(LivekitPhoneNumber$PhoneNumber value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addItems(int index, LivekitPhoneNumber$PhoneNumber value) {
        if (value != null) {
            ensureItemsIsMutable();
            this.items_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addAllItems(Iterable<? extends LivekitPhoneNumber$PhoneNumber> values) {
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(values, this.items_);
    }

    private void clearItems() {
        this.items_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void removeItems(int index) {
        ensureItemsIsMutable();
        this.items_.remove(index);
    }

    private void ensureItemsIsMutable() {
        Internal.ProtobufList<LivekitPhoneNumber$PhoneNumber> tmp = this.items_;
        if (!tmp.isModifiable()) {
            this.items_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public List<LivekitPhoneNumber$PhoneNumber> getItemsList() {
        return this.items_;
    }

    public List<? extends PhoneNumberOrBuilder> getItemsOrBuilderList() {
        return this.items_;
    }

    public int getItemsCount() {
        return this.items_.size();
    }

    public LivekitPhoneNumber$PhoneNumber getItems(int index) {
        return this.items_.get(index);
    }

    public PhoneNumberOrBuilder getItemsOrBuilder(int index) {
        return this.items_.get(index);
    }

    private void setNextPageToken(LivekitModels$TokenPagination value) {
        if (value != null) {
            this.nextPageToken_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void mergeNextPageToken(LivekitModels$TokenPagination value) {
        if (value != null) {
            LivekitModels$TokenPagination tokenPagination = this.nextPageToken_;
            if (tokenPagination == null || tokenPagination == LivekitModels$TokenPagination.getDefaultInstance()) {
                this.nextPageToken_ = value;
            } else {
                this.nextPageToken_ = (LivekitModels$TokenPagination) ((LivekitModels$TokenPagination.TokenPaginationBuilder) LivekitModels$TokenPagination.newBuilder(this.nextPageToken_).mergeFrom(value)).buildPartial();
            }
        } else {
            throw new NullPointerException();
        }
    }

    private void clearNextPageToken() {
        this.nextPageToken_ = null;
    }

    public LivekitModels$TokenPagination getNextPageToken() {
        LivekitModels$TokenPagination tokenPagination = this.nextPageToken_;
        return tokenPagination == null ? LivekitModels$TokenPagination.getDefaultInstance() : tokenPagination;
    }

    public boolean hasNextPageToken() {
        return this.nextPageToken_ != null;
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(InputStream input) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseDelimitedFrom(InputStream input) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(CodedInputStream input) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LivekitPhoneNumber$SearchPhoneNumbersResponse) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static ResponseBuilder newBuilder() {
        return (ResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ResponseBuilder newBuilder(LivekitPhoneNumber$SearchPhoneNumbersResponse prototype) {
        return (ResponseBuilder) ((ResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype));
    }

    public static final class ResponseBuilder extends GeneratedMessageLite.Builder<LivekitPhoneNumber$SearchPhoneNumbersResponse, ResponseBuilder> implements MessageLiteOrBuilder {
        private ResponseBuilder() {
            super(LivekitPhoneNumber$SearchPhoneNumbersResponse.DEFAULT_INSTANCE);
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LivekitPhoneNumber$SearchPhoneNumbersResponse();
            case NEW_BUILDER:
                return new ResponseBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\t", new Object[]{"items_", LivekitPhoneNumber$PhoneNumber.class, "nextPageToken_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LivekitPhoneNumber$SearchPhoneNumbersResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (LivekitPhoneNumber$SearchPhoneNumbersResponse.class) {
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
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$SearchPhoneNumbersResponse.class, DEFAULT_INSTANCE);
    }

    public static LivekitPhoneNumber$SearchPhoneNumbersResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LivekitPhoneNumber$SearchPhoneNumbersResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
