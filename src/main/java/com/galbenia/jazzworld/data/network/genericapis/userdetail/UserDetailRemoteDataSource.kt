/*
 * Fetches the signed-in user's details from a remote endpoint and compares them with the user data
 * held by DataManager to detect changed type, package, CNIC, network, segment or customer id.
 * requestUserDetailsApi decides whether a call is needed from a cached timestamp and a safe-mode
 * flag, then fires an Rx request on the IO scheduler with results observed on the main thread.
 * onApiSuccess parses, checks and decodes the body and hands it to matchUserDetails;
 * onApiLoadFailed handles transport and HTTP errors. Every outcome reaches the caller through the
 * OnUserDetail listener and is logged to analytics. A changed value updates DataManager and clears
 * the network cache; an unchanged result instead records the call time that later calls use to
 * skip the request.
 */
package com.galbenia.jazzworld.data.network.genericapis.userdetail

import android.content.Context
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.EntityIdType
import app.analytics.ScreenNames2
import com.galbenia.jazzworld.utils.AppConstants.Scenario
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.resolveApiCacheTime
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.userdetail.UserDetailsModel
import com.galbenia.jazzworld.data.appmodels.dashboardresponse.userdetail.UserDetailsResponse
import com.galbenia.jazzworld.appmodels.dashboardresponse.userdetail.UserDetailsResponseData
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.dashboard.RequestAllMenuApi
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import java.lang.reflect.Type
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The Context is used for connectivity checks, string resources, preferences and DataManager
 * updates across all methods.
 */
class UserDetailRemoteDataSource  @Inject constructor(val context: Context) {

    /**
     * Entry point; it either returns silently, reports no connectivity, or starts one asynchronous
     * request whose result arrives later through onApiSuccess or onApiLoadFailed.
     */
    fun requestUserDetailsApi(listeners: OnUserDetail) {
        // When DataManager reports this login kind, the method returns with no request and no
        // listener callback.
        if (DataManager.getInstance().isNonJazzLogin()) {
            return
        }
        if (AppUtils.isNetworkAvailable(context)) {
            // resolveApiCacheTime returns a pair: first is the safe-mode model for this API key,
            // second is the validity window passed on to checkUserDetailsApiValidity.
            val userDetailsValidity = resolveApiCacheTime(
                "general/get/userdetails",
                CacheUtils.CacheTime.CACHE_TIME_USER_DETAIL
            )
            val isValidCacheTime = userDetailsValidity.second
            val safeApiModel = userDetailsValidity.first

            // The request is skipped when the last stored call time is still inside the validity
            // window or when safe mode is "1"; in that case control falls to the end of the method
            // without calling the listener.
            if (!(checkUserDetailsApiValidity(isValidCacheTime) || safeApiModel?.safeMode
                    .equals("1"))
            ) {
                var userDetailsRequest = MsaRootRequest(null)
                // The same timestamp is signed into the request and later passed to onApiSuccess
                // to verify the response signature, so both must use this one value.
                val timeStamp = System.currentTimeMillis().toString()
                val url: String
                // With MSA enabled, the body is built in two stages: headers and timestamp are
                // serialised and signed first, then replaced by a new request carrying only the
                // signature and that JSON string.
                if (AppUtils.isMsaEnabled()) {
                    userDetailsRequest.requestHeaders =
                        RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                    userDetailsRequest.timeStamp = timeStamp
                    val request = AppUtils.toJsonString(userDetailsRequest)
                    val requestSignature = AppUtils.signPayload(
                        userDetailsRequest,
                        userDetailsRequest.timeStamp.toString()
                    )
                    // A new instance is created so that the sent body holds the signature and
                    // serialised payload rather than the raw headers.
                    userDetailsRequest = MsaRootRequest()
                    userDetailsRequest.requestConfig = requestSignature
                    userDetailsRequest.requestString = request
                    url = "https://msa-gateway.example/general/get/userdetails"

                } else {
                    url = "https://ecare-gateway.example:8243/jazzecare/1.0.0/getuserdetails"
                }
                // The Disposable is stored on the shared RequestAllMenuApi object, so a later call
                // here replaces the one held from an earlier call.
                val requestAlMenuApi = RequestAllMenuApi
                requestAlMenuApi.disposable = (
                    ApiClient.getNewApiClientInstance().getServerAPI()
                        .getUserDetailsPackageInfo(
                            url, userDetailsRequest
                        ).compose { upstream ->
                            upstream.subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                        }.subscribe(
                            { t -> onApiSuccess(t, listeners, timeStamp) },
                            { e -> onApiLoadFailed(e, listeners) })
                )
                return
            }
        } else if (!AppUtils.isNetworkAvailable(context)) {
            val errorMessage = context.getString(R.string.error_msg_no_connectivity)
            listeners.onUserDetailFailed(errorMessage)
            return
        }
    }

    /**
     * Every branch reports failure with an empty message and differs only in what is sent to
     * analytics; any exception during this handling still ends in onUserDetailFailed.
     */
    private fun onApiLoadFailed(error: Throwable?, listeners: OnUserDetail) {
        try {
            // For HTTP 417 the error body is parsed as a UserDetailsResponse so its responseDesc
            // can be logged; a null or unparsable body leaves the description null or jumps to the
            // catch block.
            if (error is HttpException && error.code() == 417) {
                val listType: Type = object : TypeToken<UserDetailsResponse>() {}.type
                val userDetailsResponse: UserDetailsResponse? =
                    Gson().fromJson(error.response()?.errorBody()?.charStream(), listType)
                listeners.onUserDetailFailed("")

                AnalyticsLogger.logApiResponse(
                    error.code().toString(),
                    AnalyticsParams.failure(),
                    userDetailsResponse?.responseDesc,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.apiCategory(),
                    "general/get/userdetails",
                    "jazzecare/1.0.0/getuserdetails",
                    ""
                )
                return
            } else if (error is HttpException) {
                listeners.onUserDetailFailed("")
                AnalyticsLogger.logApiResponse(
                    error.code().toString(),
                    AnalyticsParams.failure(),
                    error.message.toString(),
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.apiCategory(),
                    "general/get/userdetails",
                    "jazzecare/1.0.0/getuserdetails",
                    ""
                )

                return
            }
            // Non-HTTP failures, such as timeouts or parse errors, have no status code, so the
            // fixed code "404" is logged with the throwable's message.
            listeners.onUserDetailFailed("")

            AnalyticsLogger.logApiResponse(
                "404",
                AnalyticsParams.failure(),
                error?.message.toString(),
                ScreenNames2.getDashboardScreenValue(),
                AnalyticsParams.apiCategory(),
                "general/get/userdetails",
                "jazzecare/1.0.0/getuserdetails",
                ""
            )
        } catch (exception: Exception) {
            listeners.onUserDetailFailed("")
        }
    }


    /**
     * Turns the raw body into a UserDetailsResponse, applies the MSA special-case and signature
     * checks, then routes to matchUserData on success or onUserDetailFailed otherwise.
     */
    private fun onApiSuccess(result: ResponseBody?, listeners: OnUserDetail, timeStamp: String) {
        // string() reads the body once; the same string is used both for JSON parsing and for
        // signature verification below.
        val strResponse = result?.string()
        // Any Moshi parse failure yields null instead of throwing, so a malformed body ends in the
        // failure branch at the bottom.
        val userDetailsResponse: UserDetailsResponse? = if (strResponse != null) {
            try {
                Moshi.Builder().add(KotlinJsonAdapterFactory())
                    .build()
                    .adapter(UserDetailsResponse::class.java)
                    .fromJson(strResponse)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        // Codes and messages are taken from whichever of the two field pairs is populated, so both
        // response shapes produce one value for analytics.
        val actualErrorCode: String? = AppUtils.firstNonEmpty(
            userDetailsResponse?.resultCode, userDetailsResponse?.responseCode
        )
        val actualErrorMessage: String? = AppUtils.firstValidOf(
            userDetailsResponse?.msg, userDetailsResponse?.responseDesc
        )



        if (AppUtils.isMsaEnabled()) {
            if (userDetailsResponse != null) {
                // Codes matched by ApiSpecialCases are handed to generalAPiUseCase and end the
                // flow as a failure with the generic network message before signature checking.
                if (ApiSpecialCases.isResultCodeMatch(
                        userDetailsResponse.resultCode ,userDetailsResponse.responseCode
                    )
                ) {
                    ApiSpecialCases.generalAPiUseCase(
                        context,
                        userDetailsResponse.resultCode,
                        userDetailsResponse.responseCode,
                        AppUtils.firstValidOf(userDetailsResponse.msg,userDetailsResponse.responseDesc)
                    )

                    AnalyticsLogger.logApiResponse(
                        actualErrorCode,
                        AnalyticsParams.failure(),
                        actualErrorMessage,
                        ScreenNames2.getDashboardScreenValue(),
                        AnalyticsParams.apiCategory(),
                        "general/get/userdetails",
                        "jazzecare/1.0.0/getuserdetails",
                        ""
                    )

                    listeners.onUserDetailFailed(context.getString(R.string.error_msg_network))
                    // Clears the payload after the listener has been notified of the failure.
                    userDetailsResponse.data = null
                    return
                }
            }

            // MSA responses are signed with the request timestamp; reject any that fail verification
            if (!AppUtils.verifyResponseSignature(strResponse, timeStamp)) {
                // On a signature mismatch the shared MSA handler is invoked, analytics records
                // code "444", and the listener fails; a null body reaches this check too.
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )

                AnalyticsLogger.logApiResponse(
                    "444",
                    AnalyticsParams.failure(),
                    ApiConstant.MSA_HASH_NOT_MATCHED,
                    ScreenNames2.getDashboardScreenValue(),
                    AnalyticsParams.apiCategory(),
                    "general/get/userdetails",
                    "jazzecare/1.0.0/getuserdetails",
                    ""
                )

                listeners.onUserDetailFailed(context.getString(R.string.error_msg_network))
                userDetailsResponse?.data = null
                return
            }

            // Under MSA the user data arrives as a JSON string in dataString and is decoded
            // separately into data; a decode failure leaves data null, which matchUserData
            // replaces with an empty object.
            if (userDetailsResponse != null) {
                val userDetailsData: UserDetailsResponseData? = try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory())
                        .build()
                        .adapter(UserDetailsResponseData::class.java)
                        .fromJson(userDetailsResponse.dataString)
                } catch (e: Exception) {
                    null
                }

                userDetailsResponse.data = userDetailsData
            }
        }


        // Result code "0029" in either field is accepted as success alongside isSuccessResponse,
        // and matchUserDetails then reports the segment scenario for it.
        if (userDetailsResponse != null && (AppUtils.isSuccessResponse(userDetailsResponse.resultCode, userDetailsResponse.responseCode)
            || userDetailsResponse.resultCode.equals("0029", true)
            || userDetailsResponse.responseCode.equals("0029", true))
        ) {
            matchUserData(
                userDetailsResponse,
                AppUtils.firstNonEmpty(
                    userDetailsResponse.resultCode, userDetailsResponse.responseCode
                ),
                listeners
            )
            AnalyticsLogger.logApiResponse(
                actualErrorCode,
                AnalyticsParams.success(),
                AnalyticsParams.successMessage(),
                ScreenNames2.getDashboardScreenValue(),
                AnalyticsParams.apiCategory(),
                "general/get/userdetails",
                "jazzecare/1.0.0/getuserdetails",
                ""
            )
        } else {
            // The failure message is picked from msg or responseDesc; with a null response both
            // arguments are null.
            listeners.onUserDetailFailed(
                AppUtils.firstValidOf(
                    userDetailsResponse?.msg,
                    userDetailsResponse?.responseDesc
                )
            )
            AnalyticsLogger.logApiResponse(
                actualErrorCode,
                AnalyticsParams.failure(),
                actualErrorMessage,
                ScreenNames2.getDashboardScreenValue(),
                AnalyticsParams.apiCategory(),
                "general/get/userdetails",
                "jazzecare/1.0.0/getuserdetails",
                ""
            )
        }

    }

    /**
     * Returns true only when a stored call time parses to a positive value and AppUtils says it
     * has not yet expired for the given window; a missing, non-positive or expired value, or any
     * exception, gives false.
     */
    private fun checkUserDetailsApiValidity(isValidCacheTime: Long): Boolean {
        try {
            val userDetails = PrefUtils.getUserDetailsApiTime(context)
            if (AppUtils.isNotEmptyString(userDetails)) {
                // The parsed value is compared with zero, so a stored time that parses to zero or
                // less is treated as no cached call.
                val cacheTimeMillis = AppUtils.parseLongSafe(userDetails)
                if (cacheTimeMillis > 0
                    && AppUtils.isTimeNotExpired(cacheTimeMillis, isValidCacheTime.toString())
                ) {
                    AppLogger.debug(
                        "safeMode",
                        "key UserDetail isValidCacheTime->true time left->" + AppUtils.remainingTimeText(
                            cacheTimeMillis, isValidCacheTime.toString()
                        )
                    )
                    return true
                } else if (cacheTimeMillis <= 0) {
                    return false
                }
            }

        } catch (exp: Exception) {
            AppLogger.error("Exception",exp.message ?: "")
        }
        AppLogger.debug("safeMode", "key UserDetail isValidCacheTime->false")

        return false
    }

    /**
     * A null data object is replaced with a default instance so the comparisons in
     * matchUserDetails always run on a non-null object.
     */
    private fun matchUserData(
        userDetailsResponse: UserDetailsResponse,
        getResultCode: String?,
        listeners: OnUserDetail
    ) {
        val userDetailsData: UserDetailsResponseData = userDetailsResponse.data ?: UserDetailsResponseData()
        matchUserDetails(listeners,context,userDetailsData, getResultCode)
    }

    /**
     * Stores the segment ids from the response in preferences; empty ids leave the stored values
     * unchanged.
     */
    private fun updateDataToCache(data: UserDetailsResponseData?, activity: Context) {
        try {
            if (AppUtils.isNotEmptyString(data?.csvSegmentId)) {
                PrefUtils.saveCsvSegmentId(activity, data?.csvSegmentId)

            }
            if (AppUtils.isNotEmptyString(data?.segmentId)) {
                PrefUtils.saveSegmentId(activity, data?.segmentId)

                // For a parent account the segment id is also saved as the login segment parent
                // id.
                if (DataManager.getInstance().isCurrentUserParrent()) {
                    PrefUtils.saveLoginSegmentParentId(activity, data?.segmentId)

                }
            }
        } catch (exp: Exception) {
            AppLogger.error("Exception",exp.message ?: "")
        }
     }

    /**
     * Compares each field in a fixed order, and each detected change overwrites the scenario and
     * old and new values, so the last change found wins while isValueDiffers stays true. For
     * example, package "A" to "B" and network "X" to "Y" ends with the network scenario, old "X",
     * new "Y".
     */
    private fun matchUserDetails(
        listeners: OnUserDetail, activity: Context,
        data: UserDetailsResponseData, resultCode: String?
    ) {
        // Segment ids are written before any comparison, whether or not other values differ.
        updateDataToCache(data, activity)

        AppLogger.debug("UUUuserDetail", "matchUserDetails " + data)
        var isValueDiffers = false
        // Starts with the default scenario and empty values; these are only reported when a
        // difference is found.
        val userModelObject = UserDetailsModel(
            Scenario.getDefaultScenario(), "", ""
        )
        isValueDiffers = checkUserDataType(userModelObject, data)
        AppLogger.debug("UUUuserDetail", "matchUserDetails bf isValueDiffers->$isValueDiffers")
        // Fields are compared only when both the stored and the new value are non-empty, so a
        // missing value on either side never counts as a change.
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.packageInfo) &&
            AppUtils.isNotEmptyString(data.packageInfo)
        ) {
            if (!DataManager.getInstance().getUserData()?.packageInfo.equals(
                    data.packageInfo,
                    true
                )
            ) {
                userModelObject.scenario = Scenario.getPackageScenario()
                userModelObject.oldValue = DataManager.getInstance().getUserData()?.packageInfo
                userModelObject.newValue = data.packageInfo
                isValueDiffers = true
            }
        }

        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.cnic)
            && AppUtils.isNotEmptyString(data.cnic)
        ) {
            // CNICs are compared through isSameNumberIgnoringDash, so dash placement alone does
            // not register a change.
            if (!AppUtils.isSameNumberIgnoringDash(DataManager.getInstance().getUserData()?.cnic, data.cnic)) {
                userModelObject.scenario = Scenario.getCnicScenario()
                userModelObject.oldValue = DataManager.getInstance().getUserData()?.cnic
                userModelObject.newValue = data.cnic
                isValueDiffers = true
            }
        }
        // A "0029" result code forces the segment scenario with empty values and skips the network
        // comparison entirely.
        if (AppUtils.isNotEmptyString(resultCode) &&
            resultCode.equals("0029", true)
        ) {
            userModelObject.scenario = Scenario.getSegmentScenario()
            userModelObject.oldValue = ""
            userModelObject.newValue = ""
            isValueDiffers = true
        } else {
            if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.network) &&
                AppUtils.isNotEmptyString(data.network)
            ) {
                if (!DataManager.getInstance().getUserData()?.network.equals(data.network, true)) {
                    userModelObject.scenario = Scenario.getNetworkScenario()
                    userModelObject.oldValue = DataManager.getInstance().getUserData()?.network
                    userModelObject.newValue = data.network
                    isValueDiffers = true
                }
            }
        }

        // The customer id picks the analytics event: no stored id gives newId with "123"; stored
        // "123" and new "123" gives sameId; stored "111" and new "123" gives changedId with
        // "123,111".
        if (AppUtils.isNotEmptyString(data.customerid)) {
            val oldEntityId: String? = DataManager.getInstance().getUserData()?.entityId
            val newEntityId: String = data.customerid ?: ""

            val (eventType, eventValue) = when {
                oldEntityId.isNullOrEmpty() -> EntityIdType.newId() to newEntityId
                oldEntityId == newEntityId -> EntityIdType.sameId() to newEntityId
                else -> EntityIdType.changedId() to "$newEntityId,$oldEntityId"
            }

            AppLogger.debug(
                "UUUuserDetail",
                "matchUserDetails oldID $oldEntityId -> ${AppUtils.isNotEmptyString(oldEntityId)} && newId $newEntityId -> ${oldEntityId != newEntityId}"
            )

            // DataManager's customer id is updated only when it differs, but the entity-id event
            // is logged in every case with a non-empty customer id.
            if (oldEntityId != newEntityId) {

                DataManager.getInstance().updateCustomerID(activity, data.customerid ?: "")

            }

            AnalyticsLogger.logEntityId(eventValue, eventType)
        }
        AppLogger.debug("UUUuserDetail", "matchUserDetails bf isValueDiffers->$isValueDiffers")
        updateCache(isValueDiffers, data, userModelObject, listeners, activity)
    }


    /**
     * The first comparison in matchUserDetails: a case-insensitive type change sets the default
     * scenario with old and new type and returns true; otherwise the model is untouched.
     */
    private fun checkUserDataType(
        userModelObject: UserDetailsModel, data: UserDetailsResponseData
    ): Boolean {
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getUserData()?.type) && AppUtils.isNotEmptyString(data.type)
        ) {
            if (!DataManager.getInstance().getUserData()?.type.equals(data.type, true)) {
                userModelObject.scenario = Scenario.getDefaultScenario()
                userModelObject.oldValue = DataManager.getInstance().getUserData()?.type
                userModelObject.newValue = data.type
                return true
            }
        }
        return false
    }

    /**
     * Applies the comparison result; the listener is called only when something differed.
     */
    private fun updateCache(
        isValueDiffers: Boolean, data: UserDetailsResponseData?, userModelObject: UserDetailsModel,
        listeners: OnUserDetail, activity: Context) {
        if (isValueDiffers) {
            // For a parent account the stored package, type and network are left as they are and
            // the cache is not cleared, though the listener is still told about the change.
            if (!DataManager.getInstance().isCurrentUserParrent()) {
                if (AppUtils.isNotEmptyString(data?.packageInfo)) {
                    DataManager.getInstance().updatePackageInfo(activity, data?.packageInfo!!)
                }
                if (AppUtils.isNotEmptyString(data?.type)) {
                    DataManager.getInstance().updateUserType(activity, data?.type!!)
                }
                if (AppUtils.isNotEmptyString(data?.network)) {
                    DataManager.getInstance().updateUserNetwork(activity, data?.network!!)
                }
                // Cached API data depends on package info, type and network, so drop it after they change
                NetworkCacheManager.clearCacheAfterUserInfoUpdate(activity)

            }
            listeners.onUserDetailSuccess(userModelObject)
        } else {
            // Recording the call time only when nothing changed means that, after a change, the
            // next request is not skipped by checkUserDetailsApiValidity and fetches fresh details
            // again.
            PrefUtils.saveUserDetailsApiTime(activity, "${System.currentTimeMillis()}")
        }
    }
}
