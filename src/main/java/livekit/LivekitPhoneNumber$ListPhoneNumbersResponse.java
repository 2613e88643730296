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

public final class LivekitPhoneNumber$ListPhoneNumbersResponse
extends GeneratedMessageLite<LivekitPhoneNumber$ListPhoneNumbersResponse, LivekitPhoneNumber$ListPhoneNumbersResponse.ResponseBuilder>
implements MessageLiteOrBuilder {
    public static final int ITEMS_FIELD_NUMBER = 1;
    public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;
    private static volatile Parser<LivekitPhoneNumber$ListPhoneNumbersResponse> PARSER;
    public static final int TOTAL_COUNT_FIELD_NUMBER = 3;
    private static final LivekitPhoneNumber$ListPhoneNumbersResponse DEFAULT_INSTANCE;
    private Internal.ProtobufList<LivekitPhoneNumber$PhoneNumber> items_ = GeneratedMessageLite.emptyProtobufList();
    private LivekitModels$TokenPagination nextPageToken_;
    private int totalCount_;

    private LivekitPhoneNumber$ListPhoneNumbersResponse() {
    }

    private void addAllItems(Iterable<? extends LivekitPhoneNumber$PhoneNumber> iterable) {
        this.ensureItemsIsMutable();
        AbstractMessageLite.addAll(iterable, this.items_);
    }

    private void addItems(int n, LivekitPhoneNumber$PhoneNumber livekitPhoneNumber$PhoneNumber) {
        livekitPhoneNumber$PhoneNumber.getClass();
        this.ensureItemsIsMutable();
        this.items_.add(n, livekitPhoneNumber$PhoneNumber);
    }

    private void addItems(LivekitPhoneNumber$PhoneNumber livekitPhoneNumber$PhoneNumber) {
        livekitPhoneNumber$PhoneNumber.getClass();
        this.ensureItemsIsMutable();
        this.items_.add(livekitPhoneNumber$PhoneNumber);
    }

    private void clearItems() {
        this.items_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void clearNextPageToken() {
        this.nextPageToken_ = null;
    }

    private void clearTotalCount() {
        this.totalCount_ = 0;
    }

    private void ensureItemsIsMutable() {
        Internal.ProtobufList<LivekitPhoneNumber$PhoneNumber> protobufList = this.items_;
        if (protobufList.isModifiable()) return;
        this.items_ = GeneratedMessageLite.mutableCopy(protobufList);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeNextPageToken(LivekitModels$TokenPagination livekitModels$TokenPagination) {
        livekitModels$TokenPagination.getClass();
        LivekitModels$TokenPagination livekitModels$TokenPagination2 = this.nextPageToken_;
        if (livekitModels$TokenPagination2 == null || livekitModels$TokenPagination2 == LivekitModels$TokenPagination.getDefaultInstance()) {
            this.nextPageToken_ = livekitModels$TokenPagination;
            return;
        }
        this.nextPageToken_ = (LivekitModels$TokenPagination)((LivekitModels$TokenPagination.TokenPaginationBuilder)LivekitModels$TokenPagination.newBuilder(this.nextPageToken_).mergeFrom(livekitModels$TokenPagination)).buildPartial();
    }

    public static ResponseBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Parser<LivekitPhoneNumber$ListPhoneNumbersResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removeItems(int n) {
        this.ensureItemsIsMutable();
        this.items_.remove(n);
    }

    private void setItems(int n, LivekitPhoneNumber$PhoneNumber livekitPhoneNumber$PhoneNumber) {
        livekitPhoneNumber$PhoneNumber.getClass();
        this.ensureItemsIsMutable();
        this.items_.set(n, livekitPhoneNumber$PhoneNumber);
    }

    private void setNextPageToken(LivekitModels$TokenPagination livekitModels$TokenPagination) {
        livekitModels$TokenPagination.getClass();
        this.nextPageToken_ = livekitModels$TokenPagination;
    }

    private void setTotalCount(int n) {
        this.totalCount_ = n;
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
                Parser<LivekitPhoneNumber$ListPhoneNumbersResponse> parser = PARSER;
                if (parser != null) return parser;
                Class<LivekitPhoneNumber$ListPhoneNumbersResponse> clazz = LivekitPhoneNumber$ListPhoneNumbersResponse.class;
                synchronized (clazz) {
                    Parser<LivekitPhoneNumber$ListPhoneNumbersResponse> parser2;
                    block8 : {
                        Parser<LivekitPhoneNumber$ListPhoneNumbersResponse> parser3;
                        parser = parser2 = PARSER;
                        if (parser2 != null) break block8;
                        parser = parser3 = new GeneratedMessageLite.DefaultInstanceBasedParser<LivekitPhoneNumber$ListPhoneNumbersResponse>(DEFAULT_INSTANCE);
                        PARSER = parser3;
                    }
                    return parser;
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case NEW_MUTABLE_INSTANCE: {
                return new LivekitPhoneNumber$ListPhoneNumbersResponse();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objectArray = new Object[]{"items_", LivekitPhoneNumber$PhoneNumber.class, "nextPageToken_", "totalCount_"};
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002\t\u0003\u0004", objectArray);
            }
            case NEW_BUILDER: {
                return new ResponseBuilder();
            }
        }
    }

    public LivekitPhoneNumber$PhoneNumber getItems(int n) {
        return this.items_.get(n);
    }

    public int getItemsCount() {
        return this.items_.size();
    }

    public List<LivekitPhoneNumber$PhoneNumber> getItemsList() {
        return this.items_;
    }

    public PhoneNumberOrBuilder getItemsOrBuilder(int n) {
        return (PhoneNumberOrBuilder)this.items_.get(n);
    }

    public List<? extends PhoneNumberOrBuilder> getItemsOrBuilderList() {
        return this.items_;
    }

    public LivekitModels$TokenPagination getNextPageToken() {
        LivekitModels$TokenPagination livekitModels$TokenPagination;
        LivekitModels$TokenPagination livekitModels$TokenPagination2 = livekitModels$TokenPagination = this.nextPageToken_;
        if (livekitModels$TokenPagination == null) {
            livekitModels$TokenPagination2 = LivekitModels$TokenPagination.getDefaultInstance();
        }
        return livekitModels$TokenPagination2;
    }

    public int getTotalCount() {
        return this.totalCount_;
    }

    public boolean hasNextPageToken() {
        boolean bl = this.nextPageToken_ != null;
        return bl;
    }

    static {
        DEFAULT_INSTANCE = new LivekitPhoneNumber$ListPhoneNumbersResponse();
        GeneratedMessageLite.registerDefaultInstance(LivekitPhoneNumber$ListPhoneNumbersResponse.class, DEFAULT_INSTANCE);
    }

    public static ResponseBuilder newBuilder(LivekitPhoneNumber$ListPhoneNumbersResponse livekitPhoneNumber$ListPhoneNumbersResponse) {
        return (ResponseBuilder)DEFAULT_INSTANCE.createBuilder(livekitPhoneNumber$ListPhoneNumbersResponse);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(byte[] byArray) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(byte[] byArray, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byArray, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(InputStream inputStream) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(CodedInputStream codedInputStream) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static LivekitPhoneNumber$ListPhoneNumbersResponse parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (LivekitPhoneNumber$ListPhoneNumbersResponse)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static final class ResponseBuilder
    extends GeneratedMessageLite.Builder<LivekitPhoneNumber$ListPhoneNumbersResponse, ResponseBuilder>
    implements MessageLiteOrBuilder {
        private ResponseBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

}
