package com.galbenia.jazzworld.data.network;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import com.galbenia.jazzworld.data.UserDataModel;
import com.galbenia.jazzworld.data.manager.DataManager;
import com.galbenia.jazzworld.data.network.di.KtorNetworkModuleKt;
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem;

/**
 * The app's API client: one instance, reached as ApiClient.getNewApiClientInstance() (or the
 * newApiClientInstance field). It keeps the header values that every request to the app's own
 * backend carries, and adds the signed-in user's properties (msisdn, token, type, package info, ...)
 * from the user that DataManager holds (or loads from the stored session). Its HTTP client sends
 * those headers with each request; where the system property app.base.url is set, every request goes
 * to that address instead of the host written in the code (the path is kept).
 */
public final class ApiClient {

    /** The signed-in user's properties among the headers; removeUserPropertiesFromHeader drops them. */
    private static final List<String> USER_PROPERTY_HEADERS = Arrays.asList(
            ApiConstant.HEADER_KEYWORD_MSIDN,
            ApiConstant.HEADER_KEYWORD_NETWORK,
            ApiConstant.HEADER_KEYWORD_TOKEN,
            ApiConstant.HEADER_KEYWORD_SUB_TOKEN,
            ApiConstant.HEADER_KEYWORD_PACKAGE_INFO,
            ApiConstant.HEADER_KEYWORD_PARENT_MSIDN,
            ApiConstant.HEADER_KEYWORD_ENTITY_ID,
            ApiConstant.HEADER_KEYWORD_IS_GUEST_USER,
            ApiConstant.HEADER_KEYWORD_Segment_ID,
            ApiConstant.HEADER_KEYWORD_Segment_PARENT_ID,
            ApiConstant.HEADER_KEYWORD_PARENT_MSIDN_HASHED,
            ApiConstant.HEADER_KEYWORD_PARENT_NETWORK,
            ApiConstant.HEADER_KEYWORD_PARENT_TYPE,
            ApiConstant.HEADER_KEYWORD_ECARE_NAME,
            ApiConstant.HEADER_KEYWORD_TYPE,
            ApiConstant.HEADER_KEYWORD_PARENT_CUSTOMER_ID,
            ApiConstant.HEADER_KEYWORD_PARENT_PACKAGE_INFO,
            ApiConstant.HEADER_KEYWORD_CSV_SEGMENT_ID);

    /** The setting that points the app's backend addresses elsewhere (a test or stand-in server). */
    public static final String BASE_URL_PROPERTY = "app.base.url";

    /** Requests, connects and reads are each capped at 30 s. */
    private static final long TIME_OUT_MS = 30_000L;

    public static final ApiClient newApiClientInstance = new ApiClient();

    public static ApiClient getNewApiClientInstance() {
        return newApiClientInstance;
    }

    private final Map<String, String> headerParams = new ConcurrentHashMap<>();
    private Context context;
    private volatile OkHttpClient httpClient;
    private volatile NetworkApi serverAPI;
    private volatile String serverAPIBaseUrl;

    private ApiClient() {
    }

    public void start(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** Header values by header name; callers put and replace entries in place. */
    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    /**
     * The headers of a request to the app's own backend: every header value held, then the signed-in
     * user's and its parent's properties (none without a signed-in user). The content type is left to
     * the request body (the Ktor engine refuses a Content-Type set as a plain header).
     */
    public Map<String, String> setHeaders() {
        Map<String, String> headers = new LinkedHashMap<>(headerParams);
        DataManager data = DataManager.Companion.getInstance();
        UserDataModel user = data.getUserData(context);
        if (user == null) return headers;
        putValue(headers, ApiConstant.HEADER_KEYWORD_MSIDN, user.getMsisdn());
        putValue(headers, ApiConstant.HEADER_KEYWORD_TOKEN, user.getToken());
        putValue(headers, ApiConstant.HEADER_KEYWORD_SUB_TOKEN, user.getSubtoken());
        putValue(headers, ApiConstant.HEADER_KEYWORD_TYPE, user.getType());
        putValue(headers, ApiConstant.HEADER_KEYWORD_NETWORK, user.getNetwork());
        putValue(headers, ApiConstant.HEADER_KEYWORD_PACKAGE_INFO, user.getPackageInfo());
        putValue(headers, ApiConstant.HEADER_KEYWORD_ENTITY_ID, user.getEntityId());
        putValue(headers, ApiConstant.HEADER_KEYWORD_ECARE_NAME, user.getEcareName());
        putValue(headers, ApiConstant.HEADER_KEYWORD_Segment_ID, user.getSegmentId());
        putValue(headers, ApiConstant.HEADER_KEYWORD_CSV_SEGMENT_ID, user.getCsvSegmentId());
        DataItem parent = data.getParentUserData();
        if (parent != null) {
            putValue(headers, ApiConstant.HEADER_KEYWORD_PARENT_MSIDN, parent.getMsisdn());
            putValue(headers, ApiConstant.HEADER_KEYWORD_PARENT_NETWORK, parent.getNetwork());
            putValue(headers, ApiConstant.HEADER_KEYWORD_PARENT_TYPE, parent.getType());
            putValue(headers, ApiConstant.HEADER_KEYWORD_PARENT_PACKAGE_INFO, parent.getPackageInfo());
            putValue(headers, ApiConstant.HEADER_KEYWORD_PARENT_CUSTOMER_ID, parent.getEntityId());
        }
        return headers;
    }

    private static void putValue(Map<String, String> headers, String name, String value) {
        if (value != null && !value.isEmpty()) headers.put(name, value);
    }

    /** Drops the signed-in user's properties from the headers (logout, switching number). */
    public void removeUserPropertiesFromHeader() {
        for (String key : USER_PROPERTY_HEADERS) {
            headerParams.remove(key);
        }
    }

    /** The HTTP client of the app's API calls: headers added, base address from the setting. */
    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (this) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient.Builder()
                            .connectTimeout(TIME_OUT_MS, TimeUnit.MILLISECONDS)
                            .readTimeout(TIME_OUT_MS, TimeUnit.MILLISECONDS)
                            .writeTimeout(TIME_OUT_MS, TimeUnit.MILLISECONDS)
                            .addInterceptor(this::sendWithHeaders)
                            .build();
                }
            }
        }
        return httpClient;
    }

    /**
     * The app's backend API (Retrofit on this client's HTTP client, Gson bodies, RxJava 3 calls);
     * its base address is the app.base.url setting, else the production address.
     */
    public NetworkApi getServerAPI() {
        String baseUrl = KtorNetworkModuleKt.setBaseUrl();
        synchronized (this) {
            if (serverAPI == null || !baseUrl.equals(serverAPIBaseUrl)) {
                serverAPI = new Retrofit.Builder()
                        .baseUrl(baseUrl)
                        .client(getHttpClient())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                        .build()
                        .create(NetworkApi.class);
                serverAPIBaseUrl = baseUrl;
            }
            return serverAPI;
        }
    }

    private Response sendWithHeaders(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().url(resolveUrl(request.url()));
        for (Map.Entry<String, String> header : setHeaders().entrySet()) {
            // a header that the call names itself (a third party's key as "token") stays
            if (request.header(header.getKey()) == null) builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    /** The address a request goes to: the code's own, or the same path under the app.base.url setting. */
    public static HttpUrl resolveUrl(HttpUrl url) {
        String base = System.getProperty(BASE_URL_PROPERTY);
        HttpUrl baseUrl = base == null ? null : HttpUrl.parse(base);
        if (baseUrl == null) return url;
        return url.newBuilder().scheme(baseUrl.scheme()).host(baseUrl.host()).port(baseUrl.port()).build();
    }
}
