/*
 * Fetches the account's VAS subscription list and SIM details over the network, checks each
 * response, and reports the outcome through a callback as ApiResources Success or Failure. Unless
 * isMsisdnInUserData returns true, each request is built from fresh root headers and a timestamp,
 * then serialized and signed. The same timestamp is later used to verify the response signature. A
 * response body is parsed with Moshi and then passed to a check that rejects bodies that are not
 * data JSON, handles special result codes and verifies the signature. Only after that check is the
 * data block parsed from dataString. Successful results are cached through NetworkCacheManager and
 * logged to analytics, and the two Rx subscriptions are kept so clearData can dispose of them.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount

import io.reactivex.rxjava3.disposables.Disposable
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.resources.MyAccountKeys
import app.util.ApiHelper
import app.util.AppUtils
import app.util.resolveApiCacheTime
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountsDataModel
import com.galbenia.jazzworld.data.model.myaccount.MyccountRequest
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.VasListItemModel
import com.galbenia.jazzworld.data.model.simdetails.SimDetailData
import com.galbenia.jazzworld.data.model.simdetails.SimDetailRequest
import com.galbenia.jazzworld.data.model.simdetails.SimDetailResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import java.lang.reflect.Type
import java.net.HttpURLConnection
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.HttpException

/**
 * Type keys for VAS list items. getSemanticsLabel and getSemanticsToggle match seven of these
 * fourteen values as string literals. The other seven (full_balance, the three IR variants,
 * DI_setting, ISD and Increase-Credit-Limit) fall to the empty-string branch.
 */
const val FULL_BALANCE="full_balance"
const val BARRING_DATA="data"
const val MY_HISTORY="my_history"
const val MY_SUBSCRIPTION="my_subscriptions"
const val INTERNATIONAL_ROAMING="IR"
const val INTERNATIONAL_DIALING="ID"
const val IR_PREPAID_DATA="IR-Prepaid-Data"
const val IR_POSTPAID_VOICE="IR-Postpaid-Voice"
const val IR_POSTPAID_DATA="IR-Postpaid-Data"
const val BALANCE_SAVER="balance_saver"
const val INTERNET_SETTING="DI_setting"
const val INCREASE_SECURITY_DEPOSIT="ISD"
const val Increase_Credit_Limit="Increase-Credit-Limit"
const val PIN_PUK="pin_puk"

/**
 * The injected context is used for connectivity checks, root headers, error strings and cache
 * writes.
 */
class MyAccountRemoteDataSourceImp @Inject constructor(val context: Context) :
    MyAccountRemoteDataSource {

    /**
     * Assigned by getMyAccount on each call, replacing any earlier reference.
     */
    var disposable: Disposable? = null
    /**
     * Assigned by getSimDetails in the same way, and disposed by clearData alongside disposable.
     */
    private var simDetailsDisposable: Disposable? = null

    /**
     * When isMsisdnInUserData reports true for myaccountdetails, an empty request is sent with no
     * headers, timestamp or signature. Otherwise the request with headers and timestamp is
     * serialized to JSON and signed with that timestamp. A new request that carries only the
     * signature config and the JSON string then replaces it.
     */
    private fun createMyAcountRequest(timestamp: String): MyccountRequest {
        var request = MyccountRequest()
        if (AppUtils.isMsisdnInUserData("myaccountdetails")) {
            return request
        }
        request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        request.timeStamp = timestamp
        val requestString = AppUtils.toJsonString(request)
        val requestConfig = AppUtils.signPayload(request, request.timeStamp.toString())
        // The headers and timestamp set above stay on the discarded object and reach the server
        // only inside requestString.
        request = MyccountRequest()
        request.requestConfig = requestConfig
        request.requestString = requestString
        return request
    }
    /**
     * Same shape as createMyAcountRequest, for the SIM detail API. The MSISDN check is keyed by
     * simdetails instead.
     */
    private fun createSimDetailRequest(timestamp: String): SimDetailRequest {
        var request = SimDetailRequest()
        if (AppUtils.isMsisdnInUserData("simdetails")) {
            return request
        }
        request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
        request.timeStamp = timestamp
        val requestString = AppUtils.toJsonString(request)
        val requestConfig = AppUtils.signPayload(request, request.timeStamp.toString())
        request = SimDetailRequest()
        request.requestConfig = requestConfig
        request.requestString = requestString
        return request
    }
    /**
     * Without connectivity it fails at once with the no-connectivity string and makes no request.
     * Otherwise ApiHelper picks which of the two paths to call, and a signed request is posted.
     * The body is then checked by msaResponseHashMatch before the result code chooses a branch.
     */
    @SuppressLint("CheckResult")
    override fun getMyAccount(
        userType: String,
        onResult: (ApiResources<MyAccountResponse?>) -> Unit
    ) {

        /// send network error to ui when no internet connection
        if (!AppUtils.isNetworkAvailable(context)) {
            // The failure carries no response and no result code, only the localized message.
            onResult.invoke(ApiResources.Failure(null, ErrorState(context.getString(R.string.error_msg_no_connectivity))))
            return
        }

        //check for api path redirection
        val apiMethod = ApiHelper.resolveEndpointForApi("myaccountdetails", "jazzecare/1.0.0/myaccountdetails", "offers_service/getmyvassubscriptions")
        // Captured once and used both to sign the request and, inside msaResponseHashMatch, to
        // verify the response signature. A single value therefore pairs the request with its
        // response.
        val timestamp = System.currentTimeMillis().toString()
        val myaccountRequest = createMyAcountRequest(timestamp)
        disposable = ApiClient.getNewApiClientInstance().serverAPI.getMyAccountData(apiMethod, myaccountRequest)
            .compose(MyAccountIoSchedulersTransformer())
                .subscribe(
                    { responseBody ->
                        val jsonStr = responseBody.string()
                        // Any parse error, including a null result hitting !!, yields a null
                        // response. The null-safe reads below then give null codes and messages,
                        // and msaResponseHashMatch decides whether the body is usable at all.
                        val response = try {
                            Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(MyAccountResponse::class.java)
                                .fromJson(jsonStr)!!
                        } catch (ex: Exception) {
                            null
                        }
                        // Merges the two code fields the server may send into one code, which is
                        // used for errors and analytics. The message is merged from msg and
                        // responseDesc below.
                        val resultCode = AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
                        val msg = AppUtils.firstValidOf(response?.msg, response?.responseDesc)

                        // msaResponseHashMatch never invokes onResult itself. A false return
                        // therefore means nothing has been delivered yet, so the single failure
                        // with the generic network string is sent here. Special codes, signature
                        // mismatches and bodies that are not data JSON all end in this branch.
                        if (!msaResponseHashMatch(response, jsonStr, resultCode, msg,timestamp, onResult))
                        {
                            onResult.invoke(ApiResources.Failure(response, ErrorState(context.getString(R.string.error_msg_network), resultCode)))
                        }
                        else if (AppUtils.isSpecialCode(response?.resultCode,response?.responseCode))
                        {
                            loadApiSuccessData(response, resultCode, onResult)

                        }//resultCode  007
                        else if (response?.resultCode.equals("007", ignoreCase = true) || response?.responseCode.equals("007", ignoreCase = true)) {
                            AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.loginStatus(), msg, AppConfig.appVersion(), AnalyticsParams.operatorName(), "offers_service/getmyvassubscriptions", "jazzecare/1.0.0/myaccountdetails", "")
                            onResult.invoke(ApiResources.Failure(response, ErrorState(msg, resultCode)))
                        }
                        //resultCode  0004
                        else if (response?.resultCode.equals("0004", ignoreCase = true) || response?.responseCode.equals("0004", ignoreCase = true)) {
                            AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.loginStatus(), msg, AppConfig.appVersion(), AnalyticsParams.operatorName(), "offers_service/getmyvassubscriptions", "jazzecare/1.0.0/myaccountdetails", "")
                            onResult.invoke(ApiResources.Failure(response, ErrorState(msg, resultCode)))
                        } else{
                            // Recomputes the same message and code as above, shadowing the outer
                            // resultCode inside this branch.
                            val message = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
                            val resultCode = AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
                            AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.loginStatus(), msg, AppConfig.appVersion(), AnalyticsParams.operatorName(), "offers_service/getmyvassubscriptions", "jazzecare/1.0.0/myaccountdetails", "")
                            onResult.invoke(ApiResources.Failure(response, ErrorState(message, resultCode)))
                        }
                    },
                    {

                        // Transport and HTTP errors, including 417, go to onApiLoadFailed. It logs
                        // the error and reports a Failure with no response data.
                        onApiLoadFailed(it, onResult)
                    }
                )

    }

    /**
     * Same flow as getMyAccount for the SIM detail API, with a safe-mode gate added. Its check
     * function delivers its own failures, and a successful result is cached under
     * key_my_account_sim_details before the Success callback.
     */
    @SuppressLint("CheckResult")
    override fun getSimDetails(
        onResult: (ApiResources<SimDetailResponse?>) -> Unit
    ) {
        /// send network error to ui when no internet connection
        if (!AppUtils.isNetworkAvailable(context)) {
            onResult.invoke(ApiResources.Failure(null, ErrorState(context.getString(R.string.error_msg_no_connectivity))))
            return
        }

        // the api is not called while it is in safe mode
        val apiCallsSafeMode = resolveApiCacheTime(
            "onboarding/simcarddetail",
            CacheUtils.CacheTime.TIME_1_MILLI_SECOND
        ).component1()
        // safeMode comes from the cache-time config resolved for onboarding/simcarddetail, and
        // only the exact string "1" blocks the call. A null config or null safeMode lets the call
        // proceed, because equals on null returns false.
        if (apiCallsSafeMode?.safeMode.equals("1")) {
            onResult.invoke(ApiResources.Failure(null, ErrorState(context.getString(R.string.error_msg_network))))
            return
        }
        //check for api path redirection
        val timestamp = System.currentTimeMillis().toString()
        // The timestamp is reused by msaResponseHashMatchSimDetail for the signature check, as in
        // getMyAccount.
        val apiMethod = ApiHelper.resolveEndpointForApi("simdetails", "jazzecare/1.0.0/simdetails", "onboarding/simcarddetail")
        val myAccountRequest = createSimDetailRequest(timestamp)
        simDetailsDisposable = ApiClient.getNewApiClientInstance().serverAPI.getSimDetails(apiMethod, myAccountRequest)
            .compose(SimDetailsIoSchedulersTransformer())
            .subscribe(
                { responseBody ->
                    val jsonStr = responseBody.string()
                    // Parse errors give a null response, and msaResponseHashMatchSimDetail decides
                    // how that is reported.
                    val response = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                            .adapter(SimDetailResponse::class.java).fromJson(jsonStr)!!
                    } catch (ex: Exception) {
                        null
                    }
                    val resultCode = AppUtils.firstNonEmpty(response?.resultCode, response?.responseCode)
                    val msg = AppUtils.firstValidOf(response?.msg, response?.responseDesc)


                    // Unlike getMyAccount, nothing is sent here on a false return, because
                    // msaResponseHashMatchSimDetail already invoked onResult for the invalid data
                    // JSON, special-code and signature cases.
                    if (!msaResponseHashMatchSimDetail(response, jsonStr, resultCode, msg, timestamp, onResult)) {
                        return@subscribe
                    }

                    if (AppUtils.isSpecialCode(response?.resultCode, response?.responseCode)) {
                        // A success code with null data produces no analytics event and is
                        // reported as a failure.
                        if (response?.data != null) {
                            NetworkCacheManager.setCacheData(
                                context,
                                response,
                                SimDetailResponse::class.java,
                                "key_my_account_sim_details"
                            )

                            onResult.invoke(ApiResources.Success(response))
                            // Success analytics pass visitorType and subscriberType in the slots
                            // that failure events fill with loginStatus and the message.
                            AnalyticsLogger.logRequestEvent(
                                resultCode,
                                AnalyticsParams.visitorType(),
                                AnalyticsParams.subscriberType(),
                                AppConfig.appVersion(),
                                AnalyticsParams.sessionId(),
                                "onboarding/simcarddetail",
                                "jazzecare/1.0.0/simdetails",
                                ""
                            )
                        } else {
                            onResult.invoke(ApiResources.Failure(response, ErrorState(context.getString(R.string.error_msg_network), resultCode)))
                        }
                    } else {
                        // Codes that passed the checks but are not success codes are logged with
                        // the merged message and failed with it, keeping the parsed response in
                        // the Failure.
                        AnalyticsLogger.logRequestEvent(
                            resultCode,
                            AnalyticsParams.loginStatus(),
                            msg,
                            AppConfig.appVersion(),
                            AnalyticsParams.sessionId(),
                            "onboarding/simcarddetail",
                            "jazzecare/1.0.0/simdetails",
                            ""
                        )

                        onResult.invoke(ApiResources.Failure(response, ErrorState(msg, resultCode)))
                    }
                },
                {
                    // ApiHelper derives the code and message from the throwable. Unlike in
                    // getMyAccount, a 417 error body is not parsed here.
                    val errorState = ApiHelper.toErrorState(it, context)
                    val errorCode = errorState.errorCode
                    AnalyticsLogger.logRequestEvent(
                        errorCode,
                        AnalyticsParams.loginStatus(),
                        ApiHelper.toErrorState(it, context).errorMessage,
                        AppConfig.appVersion(),
                        AnalyticsParams.sessionId(),
                        "onboarding/simcarddetail",
                        "jazzecare/1.0.0/simdetails",
                        ""
                    )
                    onResult.invoke(ApiResources.Failure(null, ApiHelper.toErrorState(it, context)))
                }
            )

    }

    /**
     * Returns true only when the body is data JSON, the codes are not a special case and the
     * signature verifies; in that case data is replaced by a parse of dataString. Before each
     * false return it has already invoked result1 with a Failure that carries no response.
     */
    private fun msaResponseHashMatchSimDetail(
        result: SimDetailResponse?,
        jsonStrinResponse: String?,
        finalResultCode: String?,
        failuerReason: String?,
        timestamp: String,
        result1: (ApiResources<SimDetailResponse?>) -> Unit
    ): Boolean {
        // A body that is not valid data JSON fails here before any signature work.
        if (!AppUtils.isValidDataJson(jsonStrinResponse)) {
            // The failure carries the merged code but the generic network string, because the body
            // could not be read as data JSON.
            result1.invoke(ApiResources.Failure(null, ErrorState(context.getString(R.string.error_msg_network), finalResultCode)))
            return false
        }
        // Special result codes are checked ahead of the signature. They are handed to
        // ApiSpecialCases.generalAPiUseCase with the server message before the failure is sent.
        if (ApiSpecialCases.isResultCodeMatch(result?.resultCode,result?.responseCode)){
            ApiSpecialCases.generalAPiUseCase(context,result?.resultCode,result?.responseCode,AppUtils.firstValidOf(result?.msg,result?.responseDesc))
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.loginStatus(),
                failuerReason,
                AppConfig.appVersion(),
                AnalyticsParams.sessionId(),
                "onboarding/simcarddetail",
                "jazzecare/1.0.0/simdetails",
                ""
            )
            result1.invoke(
                ApiResources.Failure(
                    null,
                    ErrorState(failuerReason, finalResultCode)
                )
            )
            // Drops any data the first parse produced, since data is otherwise set only from
            // dataString after the signature check.
            result?.data = null

            return false
        }
        // verifyResponseSignature checks the raw body string against the request timestamp. On a
        // mismatch MsaAPIsResponseHandler is told, and the failure message is result?.msg rather
        // than the merged message.
        if (!AppUtils.verifyResponseSignature(jsonStrinResponse, timestamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                context,
                context.getString(R.string.error_msg_network)
            )
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.loginStatus(),
                failuerReason,
                AppConfig.appVersion(),
                AnalyticsParams.sessionId(),
                "onboarding/simcarddetail",
                "jazzecare/1.0.0/simdetails",
                ""
            )
            result1.invoke(
                ApiResources.Failure(
                    null,
                    ErrorState(result?.msg, finalResultCode)
                )
            )
            result?.data = null
            return false
        } else {
            // data is rebuilt only from dataString, which is parsed after the signature passes.
            // The earlier parse of the whole body does not supply it.
            var data: SimDetailData? = null
            result?.dataString?.let {
                try {
                    data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SimDetailData::class.java)
                        .fromJson(it)!!
                } catch (ex: java.lang.Exception) {

                }
            }
            result?.data = data!!
        }
        return true
    }

    /**
     * Maps an item type to its accessibility label text. The literals match MY_SUBSCRIPTION,
     * MY_HISTORY, PIN_PUK, INTERNATIONAL_DIALING, INTERNATIONAL_ROAMING, BARRING_DATA and
     * BALANCE_SAVER. For example, type "IR" gives the international roaming text, while
     * "IR-Prepaid-Data" or "full_balance" match nothing and give an empty label.
     */
    private fun getSemanticsLabel(item: VasListItemModel): String {
        return when (item.type) {
            "my_subscriptions" -> MyAccountKeys.getMyAccountTextMySubscriptions()
            "my_history" -> MyAccountKeys.getMyAccountTextMyAccountHistory()
            "pin_puk" -> MyAccountKeys.getMyAccountTextSyleRo()
            "ID" -> MyAccountKeys.getMyAccountTextInternetDialing()
            "IR" -> MyAccountKeys.getMyAccountTextInternationalRoaming()
            "data" -> MyAccountKeys.getMyAccountTextDataRoaming()
            "balance_saver" -> MyAccountKeys.getMyAccountTextBalanceSaver()
            else -> ""
        }
    }

    /**
     * Same type mapping as getSemanticsLabel, but it returns the button text, so a new type needs
     * a case in both functions.
     */
    private fun getSemanticsToggle(item: VasListItemModel): String {
        return when (item.type) {
            "my_subscriptions" -> MyAccountKeys.getMyAccountButtonMySubscriptions()
            "my_history" -> MyAccountKeys.getMyAccountButtonMyAccountHistory()
            "pin_puk" -> MyAccountKeys.getMyAccountButtonSyleRo()
            "ID" -> MyAccountKeys.getMyAccountButtonInternetDialing()
            "IR" -> MyAccountKeys.getMyAccountButtonInternationalRoaming()
            "data" -> MyAccountKeys.getMyAccountButtonDataRoaming()
            "balance_saver" -> MyAccountKeys.getMyAccountButtonBalanceSaver()
            else -> ""
        }
    }

    /**
     * With data present, it logs success, fills both semantics tags on every vasList item, reports
     * Success and then caches the response under key_my_account_vas_listing. Without data, it
     * reports a Failure that carries the response and the generic network string. The Success
     * callback runs before the cache write.
     */
    private fun loadApiSuccessData(myAccountResponse: MyAccountResponse?, resultCode: String?, result: (ApiResources<MyAccountResponse?>) -> Unit) {
        myAccountResponse?.data?.let {
            AnalyticsLogger.logRequestEvent(
                resultCode,
                AnalyticsParams.visitorType(),
                AnalyticsParams.subscriberType(),
                AppConfig.appVersion(),
                AnalyticsParams.operatorName(),
                "offers_service/getmyvassubscriptions",
                "jazzecare/1.0.0/myaccountdetails",
                ""
            )
            // Tags are set on the items in place, so the Success result and the cached copy both
            // carry them. A null vasList is skipped and still reported as Success.
            it.vasList?.forEach {
                it.semanticsLabelTag = getSemanticsLabel(it)
                it.semanticsToggleTag = getSemanticsToggle(it)
            }
            result.invoke(ApiResources.Success(myAccountResponse))
            NetworkCacheManager.setCacheData(context, myAccountResponse, MyAccountResponse::class.java, "key_my_account_vas_listing")
        }
        if (myAccountResponse?.data == null) {
            result.invoke(ApiResources.Failure(myAccountResponse, ErrorState(context.getString(R.string.error_msg_network), resultCode)))
        }
    }
    /**
     * Unlike msaResponseHashMatchSimDetail, it never invokes result1, so every false return leaves
     * the failure to getMyAccount. Invalid data JSON returns false with no analytics. Special
     * codes are passed to ApiSpecialCases and logged, and a signature mismatch is reported to
     * MsaAPIsResponseHandler and logged.
     */
    private fun msaResponseHashMatch(
        result: MyAccountResponse?,
        jsonStrinResponse: String?,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timestamp: String,
        result1: (ApiResources<MyAccountResponse?>) -> Unit
    ): Boolean {
        if (AppUtils.isValidDataJson(jsonStrinResponse))
        {
            if (ApiSpecialCases.isResultCodeMatch(result?.resultCode,result?.responseCode)){
                ApiSpecialCases.generalAPiUseCase(context,result?.resultCode,result?.responseCode,AppUtils.firstValidOf(result?.msg,result?.responseDesc))
                AnalyticsLogger.logRequestEvent(
                    finalResultCode,
                    AnalyticsParams.loginStatus(),
                    finalErrorMsg,
                    AppConfig.appVersion(),
                    AnalyticsParams.operatorName(),
                    "offers_service/getmyvassubscriptions",
                    "jazzecare/1.0.0/myaccountdetails",
                    ""
                )
                // Clearing data means no later branch can read data from a response that failed
                // these checks.
                result?.data = null
                return false
            }
            if (!AppUtils.verifyResponseSignature(jsonStrinResponse, timestamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                context,
                context.getString(R.string.error_msg_network)
            )
            // The mismatch is logged with the fixed code 444 rather than the server's code.
            AnalyticsLogger.logRequestEvent(
                "444",
                AnalyticsParams.loginStatus(),
                finalErrorMsg,
                AppConfig.appVersion(),
                AnalyticsParams.operatorName(),
                "offers_service/getmyvassubscriptions",
                "jazzecare/1.0.0/myaccountdetails",
                ""
            )
                result?.data = null
                return false
        } else {
            // On success, data is rebuilt from dataString, overwriting whatever the first parse
            // may have put there.
            var data: MyAccountsDataModel? = null
            result?.dataString?.let {
                try {
                    data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(MyAccountsDataModel::class.java).fromJson(it)!!
                } catch (ex: java.lang.Exception) {

                }
            }
            result?.data = data!!
        }
            return true
    }
        return false
    }
    /**
     * Every path ends in a Failure with null data and the ErrorState from ApiHelper; only the
     * analytics message differs. For code 417 the message is responseDesc, parsed from the HTTP
     * error body with Gson. Otherwise it is the ErrorState message.
     */
    private fun onApiLoadFailed(it: Throwable?, result: (ApiResources<MyAccountResponse?>) -> Unit) {
        val errorState = ApiHelper.toErrorState(it, context)
        try {
            // toInt throws for a non-numeric code, and the cast below throws for a throwable that
            // is not an HttpException. Both land in the catch, which still sends the same failure.
            if (errorState.errorCode != null && errorState.errorCode?.toInt() == 417) {
                // The TypeToken subclass supplies MyAccountResponse as the Gson target type.
                val myAccountResponseModel: Type = MyAccountRemoteDataSourceImpOnApiLoadFailedTypeClosure().type
                val gson = Gson()
                    val responseBody = (it as HttpException).response()
                    val reader = responseBody?.errorBody()?.charStream()
                    // The parsed error body only feeds the analytics message; the failure sent
                    // below does not include it.
                    val myAccountResponse = gson.fromJson<MyAccountResponse?>(reader, myAccountResponseModel)
                    AnalyticsLogger.logRequestEvent(
                        ApiHelper.toErrorState(it, context).errorCode,
                        AnalyticsParams.loginStatus(),
                        myAccountResponse?.responseDesc,
                        AppConfig.appVersion(),
                        AnalyticsParams.operatorName(),
                        "offers_service/getmyvassubscriptions",
                        "jazzecare/1.0.0/myaccountdetails",
                        ""
                    )

            } else {
                AnalyticsLogger.logRequestEvent(
                    ApiHelper.toErrorState(it, context).errorCode,
                    AnalyticsParams.loginStatus(),
                    errorState.errorMessage,
                    AppConfig.appVersion(),
                    AnalyticsParams.operatorName(),
                    "offers_service/getmyvassubscriptions",
                    "jazzecare/1.0.0/myaccountdetails",
                    ""
                )
            }
            result.invoke(ApiResources.Failure(null, errorState))
        } catch (ignored: Exception) {

            result.invoke(ApiResources.Failure(null, errorState))
        }
    }
    override fun clearData() {
        // The disposables hold the latest getMyAccount and getSimDetails subscriptions, so
        // in-flight requests are cancelled here.
        disposable?.dispose()
        simDetailsDisposable?.dispose()
    }
}
