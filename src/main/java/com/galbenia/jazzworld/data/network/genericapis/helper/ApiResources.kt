/*
 * Builds signed request bodies, turns raw responses and throwables into ApiResources results, and
 * chooses between cached data and a network call. A request is stamped with updated root headers
 * and a timestamp, serialized, and signed by AppUtils.signPayload with that timestamp. The raw
 * response string goes through toApiSuccess, which parses the wrapper, hands the body and a
 * timestamp to msaResponseHashMatch, and maps the outcome to Success or Failure. Throwables go
 * through toApiError. The cache helpers read NetworkCacheManager and report through caller
 * callbacks, and most request and verification steps act only while AppUtils.isFeatureEnabled() is
 * true.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.ui.common.toRouteName
import app.util.AppLogger
import app.util.AppUtils
import app.util.isValidTpsSession
import app.util.resolveApiCacheTime
import app.util.toErrorState
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlin.reflect.KMutableProperty
import kotlin.reflect.full.declaredMemberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaGetter
import kotlin.reflect.jvm.javaSetter
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Shared ErrorState for results served from cache, used by forceSendDataFromCache and
 * launchDataSource. The same code "1211" also marks no-connectivity failures, so callers must
 * check the data, not the code, to tell cached data from no data.
 */
val getCacheErrorMsg = ErrorState("Cache Data", "1211")

/**
 * Returns a new BaseRequest carrying only requestConfig (the signature) and requestString (the
 * JSON). When the feature flag is off, it returns an empty BaseRequest for either input.
 */
fun addRequest(isBaseRequestModel: AbstractBaseRequest?, context: Context, currentTime: String): BaseRequest {
    val request = BaseRequest()
    if (isBaseRequestModel != null) {
        AppLogger.log("NEW", "let")
        // This branch changes the caller's model in place: its headers and timeStamp are
        // overwritten before it is serialized and signed.
        if (AppUtils.isFeatureEnabled()) {
            isBaseRequestModel.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            isBaseRequestModel.timeStamp = currentTime
            AppLogger.log("NEW", "addRequest isBaseRequestModel ****** -> $isBaseRequestModel")
            val requestAsString = AppUtils.toJsonString(isBaseRequestModel)
            AppLogger.log("NEW", "addRequest requestAsString ****** -> $requestAsString")
            // The signature is computed over the same model and timestamp that produced
            // requestString, so both describe the same payload.
            request.requestConfig = AppUtils.signPayload(isBaseRequestModel, isBaseRequestModel.timeStamp.toString())
            request.requestString = requestAsString
            return request
        }
    } else {
        // With no model, a fresh BaseRequest holding only headers and the timestamp is serialized
        // and signed instead.
        AppLogger.log("NEW", "run")
        if (AppUtils.isFeatureEnabled()) {
            val baseRequest = BaseRequest()
            baseRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            baseRequest.timeStamp = currentTime
            AppLogger.log("NEW", "addRequest isBaseRequestModel ****** -> $baseRequest")
            val requestAsString = AppUtils.toJsonString(baseRequest)
            AppLogger.log("NEW", "addRequest requestAsString ****** -> $requestAsString")
            request.requestConfig = AppUtils.signPayload(baseRequest, baseRequest.timeStamp.toString())
            request.requestString = requestAsString
        }
    }
    return request
}

/**
 * Converts a throwable to a Failure whose message is always the generic network error string,
 * while keeping the error code taken from toErrorState. Only the analytics event differs by code.
 */
fun <T> Throwable.toApiError(
    context: Context,
    endpoint: String = "",
    source: String = ""
): ApiResources.Failure<T> {

    AppLogger.debug("api", "toApiError")

    val errorState = toErrorState(context)

    return try {
        // A non-numeric error code makes toInt throw, and the catch below then returns the same
        // Failure without logging.
        val code = errorState.errorCode?.toInt()
        var myAccountResponse: MyAccountResponse? = null

        // For code 417 the throwable is treated as an HttpException, and its error body is read as
        // a MyAccountResponse so responseDesc can be logged. If the cast or the parse fails,
        // control falls to the catch.
        if (code == 417) {
            myAccountResponse = Gson().fromJson(
                (this as HttpException).response()?.errorBody()?.charStream(),
                ApiResourcesToApiErrorTypeClosure().type
            )
            Analytics.logRequestEvent(toErrorState(context).errorCode, AnalyticsParams.getSessionType(), myAccountResponse?.responseDesc, AppConfig.getAppVersion(), AnalyticsParams.getBusinessType(), "offers_service/getmyvassubscriptions", "jazzecare/1.0.0/myaccountdetails", "")
            Analytics.logRequestEvent(toErrorState(context).errorCode, AnalyticsParams.getSessionType(), myAccountResponse?.responseDesc, source, toRouteName(endpoint), endpoint, endpoint, "")
        } else {
            Analytics.logRequestEvent(toErrorState(context).errorCode, AnalyticsParams.getSessionType(), errorState.errorMessage, source, toRouteName(endpoint), endpoint, endpoint, "")
        }

        // Both the try and the catch return the same Failure, so the try only guards the parsing
        // and the analytics calls.
        ApiResources.Failure(
            data = null,
            errorState = ErrorState(context.getString(R.string.error_msg_network), errorState.errorCode)
        )
    } catch (_: Exception) {
        ApiResources.Failure(
            data = null,
            errorState = ErrorState(context.getString(R.string.error_msg_network), errorState.errorCode)
        )
    }
}


/**
 * Maps a raw JSON response to Success only when the hash check returns Verified and
 * AppUtils.isSpecialCode accepts the result or response code. Every other path returns Failure
 * with the response's own message and code.
 */
inline fun <reified Response> toApiSuccess(
    context: Context,
    jsonStringResponse: String,
    timeStamp: String,
    endpoint: String = "",
    source: String = ""
): ApiResources<Response> {
    AppLogger.debug("api", "toApiSuccess")

    // A body that cannot be parsed leaves res null. The code is then empty, the message falls back
    // to the network error string, and verification decides the outcome.
    val res: WrappedResultResponse? = try {
        Moshi.Builder().build().adapter(WrappedResultResponse::class.java)
            .fromJson(jsonStringResponse)!!
    } catch (_: Exception) {
        null
    }

    // Both fields are read because responses may carry resultCode/msg or
    // responseCode/responseDesc.
    val code = AppUtils.firstNonEmpty(res?.resultCode, res?.responseCode)
    var msg = AppUtils.firstValidOf(res?.msg, res?.responseDesc)
    if (!AppUtils.isNotEmptyString(msg)) {
        msg = context.getString(R.string.error_msg_network)
    }

    // The when covers all three VerifyHash values, and every branch returns, so the function needs
    // no trailing return.
    when (msaResponseHashMatch(context, jsonStringResponse, res, timeStamp)) {
        VerifyHash.Verified -> {
            AppLogger.debug("api", "hash Verified")
            return if (AppUtils.isSpecialCode(res?.resultCode, res?.responseCode)) {
                var data: Response? = null
                // A null dataString skips decoding and yields Success with null data. A dataString
                // that cannot be decoded into Response returns Failure early, out of the whole
                // function.
                res?.dataString?.let { dataString ->
                    try {
                        data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(Response::class.java)
                            .fromJson(dataString)
                    } catch (_: Exception) {
                        return ApiResources.Failure(null, ErrorState(context.getString(R.string.error_msg_network), code))
                    }
                }
                AppLogger.debug("api", " ApiResources.Success -> $data")
                Analytics.logRequestEvent(code, AnalyticsParams.getOperatorName(), AnalyticsParams.getNetworkType(), source, endpoint, endpoint, endpoint, "")
                // The Success keeps the resolved code and message in its ResponseState, so callers
                // can still show the server message.
                ApiResources.Success(data,
                    ResponseState(code, msg)
                )
            } else {
                Analytics.logRequestEvent(code, AnalyticsParams.getSessionType(), msg, source, endpoint, endpoint, endpoint, "")
                ApiResources.Failure(null, ErrorState(msg, code))
            }
        }

        // Covers both a special-case code that was handed off and a signature mismatch. Either way
        // the caller gets the server message and code.
        VerifyHash.NotVerified -> {
            AppLogger.debug("api", "response code not match")
            Analytics.logRequestEvent(code, AnalyticsParams.getSessionType(), msg, source, endpoint, endpoint, endpoint, "")
            return ApiResources.Failure(null, ErrorState(msg, code))
        }

        VerifyHash.NoDataFound -> {
            AppLogger.debug("api", "dataString is Null")
            Analytics.logRequestEvent(code, AnalyticsParams.getSessionType(), msg, source, endpoint, endpoint, endpoint, "")
            return ApiResources.Failure(null, ErrorState(msg, code))
        }
    }
}

/**
 * Verifies an MSA response.
 * 1 . A special result code is handed to ApiSpecialCases and is not verified
 * 2 . A response hash mismatch is not verified
 * 3 . A non-empty dataString or a success code is verified
 *
 * @return VerifyHash.Verified, NotVerified, or NoDataFound when nothing could be verified
 */
fun msaResponseHashMatch(
    context: Context,
    jsonStringResponse: String?,
    result: WrappedResultResponse?,
    timeStamp: String,
    endpoint: String = "",
    source: String = ""
): VerifyHash {
    AppLogger.debug("api", "jsonStringResponse -> $jsonStringResponse")
    // With the feature flag off, no check runs and the result is always NoDataFound.
    if (AppUtils.isFeatureEnabled()) {
        // The special-case codes are checked before the signature. Such responses are handed to
        // ApiSpecialCases and reported as NotVerified even when their signature would pass.
        if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context, result.resultCode, result.responseCode, AppUtils.firstValidOf(
                    result.msg, result.responseDesc
                )
            )
            return VerifyHash.NotVerified
        }

        // A signature mismatch alerts MsaAPIsResponseHandler and logs a fixed code, "444", with
        // ApiConstant.MSA_HASH_NOT_MATCHED, whatever code the server sent.
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network)
            )
            Analytics.logRequestEvent("444", AnalyticsParams.getSessionType(),
                ApiConstant.MSA_HASH_NOT_MATCHED, source, toRouteName(endpoint), endpoint, endpoint, "")
            return VerifyHash.NotVerified
        }

        // A signed body counts as verified if it carries a dataString, or if its code passes
        // isSpecialCode with no data. For example, a passing code with an empty dataString still
        // gives Verified.
        return if (AppUtils.isNotEmptyString(result?.dataString)) {
            VerifyHash.Verified
        } else if (AppUtils.isSpecialCode(result?.resultCode, result?.responseCode)) {
            VerifyHash.Verified
        } else {
            VerifyHash.NoDataFound
        }
    }

    return VerifyHash.NoDataFound
}

/**
 * Serves the request from the cache, the safe mode stub data or the network,
 * depending on connectivity, safe mode and the cached data.
 */
inline fun <reified Response> checkSafeMode(
    context: Context,
    endPoint: String,
    cacheKey: String,
    cacheDefaultTime: Long,
    loadCacheData: (data: Response?, isValidTime: Boolean) -> Unit,
    loadStubData: (data: ApiCallsSafeMode?) -> Unit,
    lunchApiCall: (data: Response?, isValidTime: Boolean) -> Unit,
    noinline noInternet: (String) -> Unit = ApiResourcesCheckSafeModeClosure
) {

    // resolveApiCacheTime returns the endpoint's safe-mode settings and the cache lifetime to use
    // in place of cacheDefaultTime.
    val (apiCallsSafeMode, cacheTime) = resolveApiCacheTime(endPoint, cacheDefaultTime)
    val cacheData = NetworkCacheManager.getCacheData(context, Response::class.java, cacheKey, cacheTime, 0L)
    val isNetworkAvailable = AppUtils.isNetworkAvailable(context)

    // Exactly one callback runs per call. The returned text is used only for the log line at the
    // end.
    val requestStatus = if (isNetworkAvailable) {
        when {
            // The branch order sets priority: valid cache first, then safe mode, then the
            // endpoint's TPS session, and the network last.
            cacheData?.data != null && cacheData.isValidTime() -> {
                loadCacheData.invoke(cacheData.data as Response, true)
                "cacheValidTime True serve from cache"
            }

            // For a null apiCallsSafeMode or safeMode, equals returns false, so safe mode counts
            // as on only when the value is exactly "1".
            apiCallsSafeMode?.safeMode.equals("1") && cacheData?.data != null -> {
                loadCacheData.invoke(cacheData.data as Response, cacheData.isValidTime())
                "SafeMode On serve from cache"
            }

            // Safe mode with no cached data receives the whole ApiCallsSafeMode (possibly null) as
            // stub data, and no network call is made.
            apiCallsSafeMode?.safeMode.equals("1") && cacheData?.data == null -> {
                loadStubData.invoke(apiCallsSafeMode)
                "SafeMode On serve from remoteConfig"
            }

            // For an endpoint inside a valid TPS session, existing cache is served even when
            // expired, and the second argument tells the caller whether it was still valid.
            isValidTpsSession(endPoint) && cacheData?.data != null -> {
                loadCacheData.invoke(cacheData.data as Response, cacheData.isValidTime())
                "PeakTime serve from cache"
            }

            else -> {
                // The network call also receives any cached data and its validity, so the caller
                // can show stale data while waiting. Without cache it receives null and false.
                if (cacheData != null && cacheData.data != null) {
                    lunchApiCall.invoke(cacheData.data as Response, cacheData.isValidTime())
                } else {
                    lunchApiCall.invoke(null, false)
                }
                "Api Call \uD83D\uDC83"
            }
        }
    } else if (cacheData?.data != null) {
        // Offline, cached data of any age is served, and its validity is passed along.
        loadCacheData.invoke(cacheData.data as Response, cacheData.isValidTime())
        "noInternet serve from cache"
    } else {
        // Offline with no cache, only noInternet runs, with the no-connectivity string, and the
        // status logged is empty.
        noInternet.invoke(context.getString(R.string.error_msg_no_connectivity))
        ""
    }

    AppLogger.log("safeMode", "\u2705 endpoint \u27A1  \uFE0F $endPoint  \uD83E\uDDD8\u200D\u2640\uFE0F RequestStatus \uD83D\uDD04 $requestStatus \u2705")
}

/**
 *  @param loadCacheData -> (data, isSuccess, responseState)
 */
suspend inline fun <reified T> Flow<ApiResources<T>>.lunchApiRequest(
    isCacheEnabled: Boolean = true,
    isNetworkEnabled: Boolean = true,
    noinline loadCacheData: (data: T?, isSuccess: Boolean, exception : ResponseState? ) -> Unit,
) {
    // The start closure logs the request's start. Each emitted result is then passed to
    // loadCacheData by the collect closure.
    this.onStart(ApiResourcesFlowStartLogger())
        .collect(ApiResourcesFlowCollector(isCacheEnabled, loadCacheData, isNetworkEnabled))
}

/**
 * Builds a request JSON whose top-level keys come from the base headers/timestamp and then from
 * mRequest, with mRequest's keys winning on clashes. The signed result holds only requestConfig
 * and requestString.
 */
fun requestBaseHeaderOld(context: Context, mRequest: Any?, currentTime: String): BaseRequest {
    val baseRequest = BaseRequest()
    lateinit var requestAsString: String
    // With the feature flag off, this BaseRequest is returned as is, with null headers and no
    // signature.
    baseRequest.requestHeaders = null

    if (AppUtils.isFeatureEnabled()) {
        val updatedHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        baseRequest.requestHeaders = updatedHeaders
        baseRequest.timeStamp = currentTime
        requestAsString = AppUtils.toJsonString(baseRequest)
        // Both objects are serialized and merged as JSONObjects, so mRequest's top-level fields
        // sit beside requestHeaders and timeStamp rather than nested.
        mRequest?.let { mAppRequest ->
            val mJson: JSONObject = JSONObject(requestAsString)
            val isMAppRequest = AppUtils.toJsonString(mAppRequest)
            val newJson: JSONObject = JSONObject(isMAppRequest)
            val mLastJson: JSONObject = mergeJSONObjects(mJson, newJson)
            requestAsString = mLastJson.toString()
        }

        // The merged string is parsed back into a generic Moshi value so the signature covers
        // exactly the merged payload.
        val mAppVerifyRequest: BaseRequest = BaseRequest()
        val requestConfig: String? =
            AppUtils.signPayload(
                Moshi.Builder().build().adapter(Any::class.java).fromJson(requestAsString),
                baseRequest.timeStamp.toString()
            )
        mAppVerifyRequest.requestConfig = requestConfig

        mAppVerifyRequest.requestString = if (mRequest != null) {
            requestAsString
        } else {
            requestAsString
        }
        return mAppVerifyRequest

    } else {
        return baseRequest
    }
}

 /**
  * Builds the same merged, signed request as requestBaseHeaderOld, but serializes with Gson and
  * merges through mergeStringJson.
  */
 fun requestBaseHeader(context: Context, mRequest: Any?, timeStamp: String): BaseRequest {
    val baseRequest = BaseRequest()
    baseRequest.requestHeaders = null

    if (AppUtils.isFeatureEnabled()) {
        val updatedHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        baseRequest.requestHeaders = updatedHeaders
        baseRequest.timeStamp = timeStamp
        // Gson writes null fields out, so headers and timestamp appear in the base JSON only when
        // set.
        val rootRequest = Gson().toJson(baseRequest)
        val deviceId = Gson().toJson(mRequest)
         // When mRequest is null, Gson gives the JSON null, which mergeStringJson treats as an
         // empty map, so only the base fields remain.
         val requestAsString = mergeStringJson(rootRequest, deviceId)

         println("model 3 requestAsString -> $requestAsString")
         // The string that is signed is parsed from the same text stored in requestString, so the
         // signature and the payload match.
         val requestAsModel = Moshi.Builder().build()
             .adapter(Any::class.java).fromJson(requestAsString)
         val signRequest: String? = AppUtils.signPayload(requestAsModel, timeStamp)
         val mAppVerifyRequest = BaseRequest()
         mAppVerifyRequest.requestConfig = signRequest
         mAppVerifyRequest.requestString = requestAsString
        return mAppVerifyRequest

    } else {
        return baseRequest
    }
}

/**
 * Maps the data of any state with transform, keeping responseState or errorState. Null data stays
 * null, and transform is not called for it.
 */
fun <T, R> ApiResources<out T>.tranforms(transform: (T) -> R) : ApiResources<R> {
    return when (this) {
        is ApiResources.Loading -> {
            return ApiResources.Loading(data?.let { transform(it) })
        }

        is ApiResources.Success -> {
            return ApiResources.Success(data?.let { transform(it) }, responseState)
        }

        is ApiResources.Failure -> {
            return ApiResources.Failure(data?.let { transform(it) }, errorState)
        }
    }
}

//////////// THIS METHOD CHECKS IF THE CACHE HAS THE DATA OR NOT ////////////
inline fun <reified T> forceSendDataFromCache(
    context: Context,
    cacheKey: String,
    cacheDefaultTime: Long = CacheUtils.CacheTime.TIME_30_MINUTES,
): ApiResources<T> {
    // Always returns Failure. Cached data, when present, is carried in data with getCacheErrorMsg,
    // so callers must read data even on Failure.
    return try {
        val cacheData = NetworkCacheManager.getCacheData(context, T::class.java, cacheKey, cacheDefaultTime, 0L)
        return if (cacheData?.data != null) {
            // isValidTime is not checked here, so data of any age that getCacheData returns is
            // passed on.
            ApiResources.Failure(cacheData.data as T, getCacheErrorMsg)
        } else {
            // An empty cache and any exception both give null data with the no-connectivity
            // message and code "1211".
            ApiResources.Failure(null, ErrorState(context.getString(R.string.error_msg_no_connectivity), "1211"))
        }
    } catch (e: Exception) {
        ApiResources.Failure(null, ErrorState(context.getString(R.string.error_msg_no_connectivity), "1211"))
    }
}

//////////// THIS METHOD SERVES VALID CACHE DATA OR LAUNCHES THE API REQUEST ////////////
inline fun <reified Response> launchDataSource(
    context: Context,
    cacheKey: String? = null,
    returnCacheData: (cacheData: Response?, errorState: ErrorState, isSuccess: Boolean) -> Unit, // cacheData, error state and success flag
    noinline launchApiCall: (cacheData: Response?) -> Unit = ApiResourcesLaunchDataSourceClosure,  // cacheData
    cacheTime: Long = CacheUtils.CacheTime.TIME_30_MINUTES,
) {
    // Calls returnCacheData only for unexpired cached data. Every other path, including
    // exceptions, ends in launchApiCall.
    try {
        if (cacheKey != null) {

            val cacheData = NetworkCacheManager.getCacheData(context, Response::class.java, cacheKey, cacheTime, 0L)

            // Valid cache is reported as success with getCacheErrorMsg as its error state, and no
            // network call is made.
            if (cacheData?.data != null && cacheData.isValidTime()) {
                val data = cacheData.data as Response
                AppLogger.debug("api", "launchDataSource -> let:successCache: $data")
                return returnCacheData(data, getCacheErrorMsg, true)
            }

            if (cacheData?.data != null) {
                AppLogger.debug("api", "launchDataSource -> cacheTimeOut-> ${cacheData.data}")
            }

            AppLogger.debug("api", "launchDataSource -> let:goNetwork")
            // Expired cached data is passed to the network call, so callers can use it until fresh
            // data arrives.
            return launchApiCall.invoke(cacheData?.data as Response)

        } else {

            AppLogger.debug("api", "isSendDataFromCache -> run:goNetwork")
            return launchApiCall.invoke(null)
        }
    } catch (exception: Exception) {
        return launchApiCall.invoke(null)
    }
}

/**
 * Shallow merge that returns a new object. Top-level keys of json2 overwrite json1's, and nested
 * objects are replaced whole. Example: {"a":1,"b":2} merged with {"b":3} gives {"a":1,"b":3}.
 */
fun mergeJSONObjects(json1: JSONObject, json2: JSONObject): JSONObject {
    // Copying through toString leaves json1 unchanged by the puts below.
    val mergedJson = JSONObject(json1.toString()) // Create a copy of the first JSON

    val keys = json2.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        mergedJson.put(key, json2.get(key))
    }

    return mergedJson
}



/**
 * Merges two JSON object strings at the top level, with json2's keys winning. A string that parses
 * to null counts as an empty map.
 */
fun mergeStringJson(
    json1: String,
    json2: String,
): String {
    val moshi = Moshi
        .Builder().add(KotlinJsonAdapterFactory()).build()

    // Values are read as Any, so Moshi reads numbers as Double, and they are written back that
    // way: {"n":1} is written as {"n":1.0}.
    val type = Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)

    val typedSerializer: JsonAdapter<Map<String, Any>> = moshi.adapter(type)

    // Map.plus keeps the right-hand value on a duplicate key, which gives json2 priority.
    return typedSerializer.toJson(
        (typedSerializer.fromJson(json1) ?: emptyMap<String, Any>()).plus(
            typedSerializer.fromJson(json2) ?: emptyMap<String, Any>()
        )
    )
}

/**
 * Returns a new instance whose properties take other's value unless it is null, else this one's.
 * Example: (a=1, b=null) merged with (a=null, b=2) gives (1, 2).
 */
inline fun <reified T : Any> T.merge(other: T): T {
    val memberProperties = T::class.declaredMemberProperties.associateBy { it.name }
    // Preconditions: T needs a primary constructor, and each of its parameters must match a
    // declared property by name, or the !! calls throw.
    val primaryConstructor = T::class.primaryConstructor!!

    val instance = primaryConstructor.callBy(
        primaryConstructor.parameters.associateWith {
            // Constructor arguments are picked by parameter name, with other's non-null value
            // first.
            memberProperties[it.name]!!.let { prop -> prop.get(other) ?: prop.get(this) }
        }
    )
    // Then each declared property is set again through its Java setter. Every one must be a var
    // with a backing getter and setter, or the cast or the !! throws.
    memberProperties.values.forEach { prop ->
        prop as KMutableProperty<*>
        prop.javaSetter!!(instance, prop.javaGetter!!(other) ?: prop.javaGetter!!(this))
    }
    return instance
}

/**
 * Returns a new Json instance on each call, configured the same way each time.
 */
fun getJson() : Json {
    return Json {
        // Unknown keys in the input cause decoding to throw, lenient parsing accepts malformed
        // JSON such as unquoted strings, and encodeDefaults writes properties even when they hold
        // default values.
        ignoreUnknownKeys = false
        isLenient = true
        encodeDefaults = true
        serializersModule = SerializersModule { }
    }
}
