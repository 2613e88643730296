/*
 * Sends an RBT subscribe or unsubscribe request, chosen by the subUnSubRBT text, and reports the
 * result to an OnQuaveRixSubUnSubListeners callback. callingSubscribeEvsaVio checks connectivity,
 * builds the body with createRequestPacket, sends it on the io scheduler and handles the reply on
 * the Android main thread. A raw reply goes to onApiSuccess, which parses it with Moshi. It then
 * uses msaResponseHashMatch to catch special result codes and to check the signature against the
 * same timestamp used when signing. Errors thrown by the call go to onApiLoadFailed; most outcomes
 * also log an AnalyticsLogger request event and may fire rbtSubscribeEvents.
 */
package com.galbenia.jazzworld.data.network.genericapis.quaverix

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.RbtSubscribeEvents
import app.analytics.RbtUnsubscribeEvents
import app.util.ApiHelper
import app.util.AppUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import android.annotation.SuppressLint
import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubUnSubResponse
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtSubscribeModel
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtUnSubRequest
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.util.HashMap

import javax.inject.Inject

import okhttp3.ResponseBody

import retrofit2.HttpException

/**
 * Keeps only the injected Context, used for request headers, string resources, connectivity checks
 * and special-case handling; each call carries its own timestamp and listener, so nothing is
 * shared between calls.
 */
class SubscribeEvsaVioRemoteDataSource @Inject constructor(
    val context: Context
) {

    /**
     * Builds the request; when secure requests are enabled it is replaced by a signed payload
     */
    private fun createRequestPacket(timeStamp: String?,subUnSubRBT: String?): RbtUnSubRequest {
        // Outside secure mode this plain request, holding only subUnSubRBT, is what gets sent.
        var request = RbtUnSubRequest(subUnSubRBT)
        if (AppUtils.isSecure()) {
            // Headers and timestamp must be set before the JSON and the signature are made from
            // the request, or neither would include them.
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp = timeStamp
            val requestJson = AppUtils.toJsonString(request)
            val requestHash = AppUtils.signPayload(request, request.timeStamp.toString())
            // In secure mode the request is replaced by an empty one that carries only the
            // signature and the serialized original.
            request = RbtUnSubRequest()
            request.requestConfig = requestHash
            request.requestString = requestJson
        }
        return request
    }

    /**
     * This method used to get the success API response data
     */
    private fun loadNetworkSuccessData(result: RbtSubUnSubResponse?, errorMsg: String?, resultCode: String?, listener: OnQuaveRixSubUnSubListeners,subUnSubRBT:String?) {
        // A null data field means msaResponseHashMatch found no dataString or could not parse it,
        // so even an accepted result code ends in a message rather than the success callback.
        if (result?.data != null) {
            listener.onQuaveRixSubUnSubSuccess(result)
            // String?.equals returns false for null, so a null subUnSubRBT is recorded as an
            // unsubscribe.
            if(subUnSubRBT.equals("subscribe",ignoreCase = true)) {
                rbtSubscribeEvents(true, "true")
            }else{
                rbtSubscribeEvents(false,"true")
            }
        } else {
            listener.notifyMessage(errorMsg)
        }
        // Logged after either branch, so both success and missing data produce the same request
        // event.
        AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.getCustomerType(), AnalyticsParams.getSimType(), AppConfig.getSubscriberNumber(), AnalyticsParams.getUserToken(), "rbt_service/subunsubrbt", "jazzecare/1.0.0/rbtsubscribe", "")
    }

    /**
     * Checks the response for special result codes and verifies its signature, then parses the data part
     */
    private fun msaResponseHashMatch(jsonStringResponse:String?,response:RbtSubUnSubResponse?,errorMsg: String?,resultCode: String?,timeStamp:String?):Boolean{
        // Text that fails isValidDataJson skips every check and returns false, which onApiSuccess
        // turns into the generic network error.
        if(AppUtils.isValidDataJson(jsonStringResponse)) {
            // Special codes are checked before the signature, so they are handled even when the
            // signature would not match.
            if (response != null && ApiSpecialCases.isResultCodeMatch(response.resultCode,response.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, response.resultCode,response.responseCode, AppUtils.firstValidOf(response.msg,response.responseDesc))
                AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.getEventStatus(), errorMsg, AppConfig.getSubscriberNumber(), AnalyticsParams.getUserToken(), "rbt_service/subunsubrbt", "jazzecare/1.0.0/rbtsubscribe", "")
                // Data is cleared on both rejection paths so no half-checked payload stays on the
                // response object.
                response.data = null
                return false
            }else if(!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)){
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context, context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent("444", AnalyticsParams.getEventStatus(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getSubscriberNumber(), AnalyticsParams.getUserToken(), "rbt_service/subunsubrbt", "jazzecare/1.0.0/rbtsubscribe", "")
                if (response != null) {
                    response.data = null
                }
                return false
            }
            // The payload comes as a nested JSON string; a missing string or a parse failure
            // leaves data null rather than throwing.
            response?.data = response?.dataString?.let {
                try {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RbtSubscribeModel::class.java).fromJson(it)
                } catch (e: Exception) {
                    null
                }
            }
            return true
        }

        return false
    }

    /**
     * This method used to get the error API response data
     */
    private fun onApiLoadFailed(error: Throwable?, listener: OnQuaveRixSubUnSubListeners) {
        try {
            // Only a 417 reply has its error body read as an RbtSubUnSubResponse, and its
            // responseDesc is shown to the user.
            if (error != null && error is HttpException && error.code() == 417) {
                val listType = object : TypeToken<RbtSubUnSubResponse>() {}.type
                val response: RbtSubUnSubResponse? = Gson().fromJson(error.response()?.errorBody()?.charStream(), listType)
                listener.notifyMessage(response?.responseDesc)
                AnalyticsLogger.logRequestEvent(error.code().toString(), AnalyticsParams.getEventStatus(), response?.responseDesc, AppConfig.getSubscriberNumber(), AnalyticsParams.getUserToken(), "rbt_service/subunsubrbt", "jazzecare/1.0.0/rbtsubscribe", "")
            } else if (error != null && error is HttpException) {
                // Other HTTP failures show the bare status code, for example "500", as the
                // message.
                listener.notifyMessage(error.code().toString())
                AnalyticsLogger.logRequestEvent(error.code().toString(), AnalyticsParams.getEventStatus(), error.message.toString(), AppConfig.getSubscriberNumber(), AnalyticsParams.getUserToken(), "rbt_service/subunsubrbt", "jazzecare/1.0.0/rbtsubscribe", "")
            } else {
                // Errors that are not HttpException, such as a lost connection during the call,
                // get the generic network message and are logged under code "404".
                listener.notifyMessage(context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent("404", AnalyticsParams.getEventStatus(), error?.message.toString(), AppConfig.getSubscriberNumber(), AnalyticsParams.getUserToken(), "rbt_service/subunsubrbt", "jazzecare/1.0.0/rbtsubscribe", "")
            }
        } catch (e: Exception) {
            // If reading or parsing the error body throws, the user still gets the generic
            // message, but no analytics event is logged.
            listener.notifyMessage(context.getString(R.string.error_msg_network))
        }
    }

    /**
     * This method used to get the success API response data
     */
    private fun onApiSuccess(resultResponse: ResponseBody?, timeStamp: String?, listener: OnQuaveRixSubUnSubListeners,subUnSubRBT:String?) {
        // ResponseBody.string() reads the body once, so the text is kept here and passed along for
        // both parsing and signature checking.
        val jsonResponse = resultResponse?.string()
        val jsonObj = jsonResponse?.let {
            try {
                Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(RbtSubUnSubResponse::class.java).fromJson(it)
            } catch (e: Exception) {
                null
            }
        }
        // The response may put its code in either resultCode or responseCode, so both are tried,
        // and the message likewise.
        val resultCode = AppUtils.firstNonEmpty(jsonObj?.resultCode,jsonObj?.responseCode)
        val errorMsg = AppUtils.firstValidOf(jsonObj?.msg,jsonObj?.responseDesc)
        if (msaResponseHashMatch(jsonResponse, jsonObj, errorMsg, resultCode,timeStamp)) {
            // Accepted codes, ignoring case: resultCode "00" or "0029", or responseCode "4000" or
            // "0029"; for example resultCode "12" with responseCode "4000" still goes to
            // loadNetworkSuccessData.
            if(jsonObj!=null&&((jsonObj.resultCode!=null && (jsonObj.resultCode.equals("00",ignoreCase = true) || jsonObj.resultCode.equals("0029",ignoreCase = true)) )||(jsonObj.responseCode!=null && (jsonObj.responseCode.equals("4000",ignoreCase = true) || jsonObj.responseCode.equals("0029",ignoreCase = true))))) {
                loadNetworkSuccessData(jsonObj, errorMsg, resultCode, listener,subUnSubRBT)
            }else{
                // A parsed reply with any other code counts as a failed subscribe or unsubscribe
                // event, with the value "false".
                if(subUnSubRBT.equals("subscribe",ignoreCase = true)) {
                    rbtSubscribeEvents(true, "false")
                }else{
                    rbtSubscribeEvents(false,"false")
                }
                listener.notifyMessage(errorMsg)
                AnalyticsLogger.logRequestEvent(resultCode, AnalyticsParams.getEventStatus(), errorMsg, AppConfig.getSubscriberNumber(), AnalyticsParams.getUserToken(), "rbt_service/subunsubrbt", "jazzecare/1.0.0/rbtsubscribe", "")
            }
        } else {
            // Reached when the JSON was invalid, a special code was handled, or the signature did
            // not match; only the generic message is shown here.
            listener.notifyMessage(context.getString(R.string.error_msg_network))
        }
    }

    /**
     * This method used to call Subscribe Jazz Tunes API
     */
    @SuppressLint("CheckResult")
    fun callingSubscribeEvsaVio(subUnSubRBT:String?, listener: OnQuaveRixSubUnSubListeners) {
        if (AppUtils.isNetworkAvailable(context)) {
            val endPoint =
                ApiHelper.resolveEndpoint("jazzecare/1.0.0/rbtsubscribe", "rbt_service/subunsubrbt")
            // Kept for this call alone: it is signed into the request and later handed to
            // onApiSuccess to verify the reply's signature.
            val timeStamp = System.currentTimeMillis().toString()
            val request = createRequestPacket(timeStamp,subUnSubRBT)
            ApiClient.getNewApiClientInstance().serverAPI.subUnSubscribeRbtTune(endPoint,request)
                .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                .subscribe({ onApiSuccess(it, timeStamp, listener,subUnSubRBT) }, { onApiLoadFailed(it, listener) })
        } else if (!AppUtils.isNetworkAvailable(context)) {
            listener.notifyMessage(context.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * Sends the subscribe or unsubscribe analytics event with the given value, "-" when it is empty
     */
    fun rbtSubscribeEvents(isSubscribe : Boolean, subscribeValue: String?) {
        // Any exception while building or dispatching the event is ignored, so analytics can't
        // break the subscribe flow; a null AnalyticsTracker instance also sends nothing.
        try {
            val params = HashMap<String, String>()
            // This class only passes "true" or "false"; the parameter key comes from the subscribe
            // or the unsubscribe event set to match the event dispatched below.
            if (isSubscribe) {
                if (AppUtils.isNotEmptyString(subscribeValue)) params[RbtSubscribeEvents.successValue] =
                    subscribeValue!! else params[RbtSubscribeEvents.successValue] = "-"
            } else {
                if (AppUtils.isNotEmptyString(subscribeValue)) params[RbtUnsubscribeEvents.successValue] =
                    subscribeValue!! else params[RbtUnsubscribeEvents.successValue] = "-"
            }
            if (isSubscribe) {
                AnalyticsTracker.getInstance()
                    ?.dispatchEvent(RbtSubscribeEvents.rbtSubscribeEvent, params)
            } else {
                AnalyticsTracker.getInstance()
                    ?.dispatchEvent(RbtUnsubscribeEvents.rbtUnsubscribeEvent, params)
            }
        } catch (e: Exception) {
        }
    }
}
