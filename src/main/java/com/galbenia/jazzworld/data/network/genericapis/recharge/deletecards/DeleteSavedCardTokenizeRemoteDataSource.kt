/*
 * Sends a request to delete a saved tokenized card and reports the outcome to a DeleteCardListner.
 * requestDeleteCreditCardTokenize builds the request and, in MSA mode, wraps it as a serialized
 * signed payload. It then subscribes on the IO scheduler and observes on the Android main thread,
 * passing the response body to onApiSuccess and errors to onApiLoadFailed. Both handlers call the
 * listener and log analytics through AnalyticsLogger, and registerDeleteCardEvent records a status
 * and reason pair. The timestamp created when the request is built is carried into onApiSuccess so
 * that, in MSA mode, the response signature can be checked against it.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import analytics.callKeys
import app.util.AppLogger
import app.util.AppUtils

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers as IoScheduler

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.request.DeleteCreditCardRequest
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.Data
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.ResponseBody

import retrofit2.HttpException

import javax.inject.Inject

/**
 * Needs a Context for connectivity checks, request headers and error strings.
 */
class DeleteSavedCardTokenizeRemoteDataSource @Inject constructor(
    val context: Context
) {

    /**
     * Any exception thrown while building the request is caught and reported as the generic
     * network error, including a missing parent user msisdn at the non-null assertion. Results
     * otherwise arrive asynchronously through the listener.
     */
    @SuppressLint("CheckResult")
    fun requestDeleteCreditCardTokenize(tokenizedCardItem: TokenizedCardItem, listner: DeleteCardListner) {
        try {
            // A missing or empty correlation id, token or id becomes an empty string, so the hash
            // and the request are still built instead of failing.
            val karmId = if (AppUtils.isNotEmptyString(tokenizedCardItem.correlation_id)) {
                tokenizedCardItem.correlation_id!!
            } else ""
            val karmCARD_TOKEN = if (AppUtils.isNotEmptyString(tokenizedCardItem.token)) {
                tokenizedCardItem.token!!
            } else ""
            val id = if (AppUtils.isNotEmptyString(tokenizedCardItem.id)) {
                tokenizedCardItem.id!!
            } else ""

            // Signature over the msisdn, correlation id and card token
            val hsa256 = AppUtils.md5Trimmed(AppUtils.toPakistaniNumber(tokenizedCardItem.msisdn) + "_" + karmId + "_" + karmCARD_TOKEN)
            // Falls back to an empty string when the hash helper yields an empty value.
            val signature = if (AppUtils.isNotEmptyString(hsa256)) hsa256 else ""

            // With no connectivity, the listener fails at once with the connectivity message and
            // no request is sent.
            if (AppUtils.isNetworkAvailable(context)) {
                val userdata = DataManager.getInstance().getParentUserData()
                var deleteCardRequest = DeleteCreditCardRequest(id,karmId, karmCARD_TOKEN, signature, userdata?.msisdn!!)
                var httpRequestURL = "https://apps.operator.example:8243/accountcare/1.0.0/deletetokenization"
                // Captured once so that the same value is signed into the request and later passed
                // to onApiSuccess to verify the response signature.
                val timeStamp = System.currentTimeMillis().toString()

                // MSA endpoints take the request as a serialized, signed payload
                if (AppUtils.isMsaEnabled()) {
                    httpRequestURL = "https://selfcare-msa.operator.example/payment/delete/token"
                    // Headers and timestamp must be set before serialization and signing,
                    // otherwise they would be left out of both the payload and the hash.
                    deleteCardRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                    deleteCardRequest.timeStamp = timeStamp

                    val imsiData = AppUtils.toJsonString(deleteCardRequest)
                    val hashedsignature = AppUtils.signPayload(deleteCardRequest, deleteCardRequest.timeStamp.toString())

                    // The body actually sent is replaced by a fresh request holding only the
                    // signature and the JSON string, so the original fields travel only inside
                    // requestString.
                    deleteCardRequest = DeleteCreditCardRequest()
                    deleteCardRequest.requestConfig=hashedsignature
                    deleteCardRequest.requestString=imsiData
                }

                val mCallService = ApiClient.newApiClientInstance.serverAPI.deleteCreditCardList(httpRequestURL, deleteCardRequest)
                // The network call runs on the IO scheduler and both callbacks run on the main
                // thread; the returned subscription is not kept, so the call cannot be cancelled
                // from here.
                mCallService.compose { upstream ->
                    upstream
                            .subscribeOn(IoScheduler.io())
                            .observeOn(AndroidSchedulers.mainThread())
                }.subscribe(
                        { responseBody -> onApiSuccess(responseBody, listner, timeStamp) },
                        { error -> onApiLoadFailed(error, listner) }
                )
            } else if (!AppUtils.isNetworkAvailable(context)) {
                listner.onFailed(context.getString(R.string.error_msg_no_connectivity))
            }
        } catch (e: Exception) {
            AppLogger.logError("Exception", e.message ?: "")
            listner.onFailed(context.getString(R.string.error_msg_network))
        }
    }

    /**
     * If parsing fails, baseResponse is null, and the code checks below then receive null codes.
     */
    private fun onApiSuccess(result: ResponseBody, listner: DeleteCardListner, timeStamp: String) {
        val response = result.string()
        val baseResponse = try { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(DeleteCreditCardResponse::class.java).fromJson(response) } catch (e: Exception) { null }

        // userType holds the first usable result or response code and is sent as the code field of
        // the analytics events, not as a user type.
        val userType = AppUtils.firstNonEmpty(baseResponse?.resultCode,baseResponse?.responseCode)
        val apiMsg = AppUtils.firstValidOf(baseResponse?.msg,baseResponse?.responseDesc)

        var resultData: Data? = null

        if(AppUtils.isMsaEnabled()) {
            // When the codes match a special case, the shared handler takes over, the event is
            // logged and the method returns without calling the listener.
            if(ApiSpecialCases.isResultCodeMatch(baseResponse?.resultCode, baseResponse?.responseCode)){
                ApiSpecialCases.generalAPiUseCase(
                    context,
                    baseResponse?.resultCode,
                    baseResponse?.responseCode,
                    AppUtils.firstValidOf(baseResponse?.msg,baseResponse?.responseDesc)
                )

                AnalyticsLogger.logRequestEvent(userType, AnalyticsParams.userType,
                        apiMsg, AppConfig.getAppVersion(), AnalyticsParams.platform,
                        "payment/delete/token", "accountcare/1.0.0/deletetokenization","")
                baseResponse?.data = null
                return
            }

            // A signature mismatch against the request timestamp is handed to the MSA handler and
            // logged under code 444; the listener is not called on this path.
            if (!AppUtils.verifyResponseSignature(response, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent("444", AnalyticsParams.userType, ApiConstant.MSA_HASH_NOT_MATCHED,
                        AppConfig.getAppVersion(), AnalyticsParams.platform,
                        "payment/delete/token", "accountcare/1.0.0/deletetokenization","")
                baseResponse?.data = null
                return
            }

            // In MSA mode the payload arrives as a JSON string in dataString; it is decoded into
            // Data, and a missing or malformed string leaves data null.
            resultData = baseResponse?.dataString?.let { dataString ->
                try { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(dataString) } catch (e: Exception) { null }
            }
            baseResponse?.data = resultData

        }

        // isSpecialCode on the result and response codes decides whether the call counts as a
        // success.
        if (AppUtils.isSpecialCode(baseResponse?.resultCode, baseResponse?.responseCode)) {
            listner.onSuccess(baseResponse!!)
            registerDeleteCardEvent(callKeys.successStatus, callKeys.successReason)
            AnalyticsLogger.logRequestEvent(userType, AnalyticsParams.successStatus,
                    AnalyticsParams.successMessage, AppConfig.getAppVersion(), AnalyticsParams.platform,
                    "payment/delete/token", "accountcare/1.0.0/deletetokenization","")

        } else {
            // The server message is preferred; when there is none, the generic network message is
            // shown and the analytics reason is "-".
            var responseError = AppUtils.firstValidOf(baseResponse?.msg,baseResponse?.responseDesc)

            if (AppUtils.isNotEmptyString(responseError)) {
                listner.onFailed(responseError)
                registerDeleteCardEvent(callKeys.failureStatus, responseError)
            } else {
                listner.onFailed(context.getString(R.string.error_msg_network))
                registerDeleteCardEvent(callKeys.failureStatus, "-")
            }
            AnalyticsLogger.logRequestEvent(userType, AnalyticsParams.userType,
                    apiMsg, AppConfig.getAppVersion(), AnalyticsParams.platform,
                    "payment/delete/token", "accountcare/1.0.0/deletetokenization","")
        }
    }

    /**
     * Handles three cases: HTTP 417, any other error cast to HttpException, and a null error.
     * Exceptions raised inside go to the catch block, which reports the generic network message.
     * This includes the cast failing for a non-HTTP error such as an IOException.
     */
    private fun onApiLoadFailed(error: Throwable?, listner: DeleteCardListner) {
        try {
            var failureReason=""
            if (error != null) {
                // For 417 the error body is parsed with Gson. The listener is called only when
                // responseDesc is non-empty, and no delete-card event is recorded on this path.
                if (error is HttpException && error.code() == 417) {
                    val deleteCardResponseType = object : TypeToken<DeleteCreditCardResponse>() {

                    }.type
                    val deleteCardResponse = Gson()
                            .fromJson<DeleteCreditCardResponse>(error.response()?.errorBody()?.charStream(), deleteCardResponseType)
                    if (AppUtils.isNotEmptyString(deleteCardResponse?.responseDesc)) {
                        failureReason = deleteCardResponse?.responseDesc ?: ""
                        listner.onFailed(failureReason)
                    }
                    AnalyticsLogger.logRequestEvent(error.code().toString(), AnalyticsParams.userType, deleteCardResponse?.responseDesc,
                            AppConfig.getAppVersion(), AnalyticsParams.platform,
                            "payment/delete/token", "accountcare/1.0.0/deletetokenization","")
                } else {
                    // Example: a response with status 500 gives the network message followed by
                    // the code format string filled with 500.
                    failureReason =context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, (error as HttpException).code())
                    listner.onFailed(failureReason)
                    AnalyticsLogger.logRequestEvent(error.code().toString(), AnalyticsParams.userType, error.message.toString(),
                            AppConfig.getAppVersion(), AnalyticsParams.platform,
                            "payment/delete/token", "accountcare/1.0.0/deletetokenization","")
                    registerDeleteCardEvent(callKeys.failureStatus,failureReason)
                }
            } else {
                failureReason = context.getString(R.string.error_msg_network)
                listner.onFailed(failureReason)
                // A null error is logged under code 404 with the text "null".
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.userType, "null",
                        AppConfig.getAppVersion(), AnalyticsParams.platform,
                        "payment/delete/token", "accountcare/1.0.0/deletetokenization","")
            }
        } catch (e: Exception) {

            // Reached when parsing or the cast above throws; reports the generic network message
            // and records a failure event.
            val failureReason = context.getString(R.string.error_msg_network)

            listner.onFailed(failureReason)
            registerDeleteCardEvent(callKeys.failureStatus,failureReason)
            AnalyticsLogger.logRequestEvent("404", AnalyticsParams.userType, context.getString(R.string.error_msg_network),
                    AppConfig.getAppVersion(), AnalyticsParams.platform,
                    "payment/delete/token", "accountcare/1.0.0/deletetokenization","")
        }
    }

    /**
     * Each value falls back to "-" when it is empty, so the map always holds both keys and the
     * emptiness check below never skips the log.
     */
    private fun registerDeleteCardEvent(successStatus: String, failureReason: String) {
        val eventParamsMap = HashMap<String, String>()

        if (AppUtils.isNotEmptyString(successStatus)) {
            eventParamsMap[callKeys.statusKey] = successStatus
        } else {
            eventParamsMap[callKeys.statusKey] = "-"
        }

        if (AppUtils.isNotEmptyString(failureReason)) {
            eventParamsMap[callKeys.reasonKey] = failureReason
        } else {
            eventParamsMap[callKeys.reasonKey] = "-"
        }

        if (!eventParamsMap.isEmpty()) {
            AnalyticsLogger.logHomeEvent(eventParamsMap)
        }
    }
}
