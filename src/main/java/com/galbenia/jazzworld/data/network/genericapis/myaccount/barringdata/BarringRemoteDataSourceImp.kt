/*
 * Fetches barring data over the network and reports the outcome through an ApiResources callback.
 * After a connectivity check, the request goes one of two ways: a signed wrapper built from the
 * headers and a timestamp, or an empty request sent to a second endpoint. The raw response body is
 * parsed and passed to msaResponseHashMatch, which checks the JSON and the signature and fills the
 * nested data from dataString. Only a response that passes this check and carries data is cached
 * and delivered as Success. Stream errors go to onApiLoadFailed, which logs them. The subscription
 * is kept in disposable so that clearData can cancel it.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.barringdata

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.model.barringdata.BarringData
import com.galbenia.jazzworld.data.appmodels.myaccount.barringdata.BarringDataRequest
import com.galbenia.jazzworld.data.appmodels.myaccount.barringdata.BarringDataResponse
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import com.galbenia.jazzworld.data.network.genericapis.helper.ErrorState
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import json.JsonMapper
import app.util.AppUtils
import app.util.ApiHelper.toErrorState

class BarringRemoteDataSourceImp @Inject constructor
    (val context: Context): BarringRemoteDataSource{
    // Each call to getBarringData overwrites this, so clearData disposes only the most recent
    // request.
    var disposable: Disposable? = null
     // Does nothing if no request has been started yet, because disposable is still null.
     override fun clearData(){
        disposable?.dispose()
    }
    @SuppressLint("CheckResult")
    override fun getBarringData(onResult: (ApiResources<BarringDataResponse>) -> Unit) {

        // Without connectivity the callback gets a Failure with the no-connectivity message, and
        // no request is made.
        if (!AppUtils.isNetworkAvailable(context)) {
            onResult(ApiResources.Failure(errorState = ErrorState(context.getString(R.string.error_msg_no_connectivity))))
            return
        }
        // MSA requests are sent as a signed payload built from the headers and timestamp
       
        var request = BarringDataRequest()
        // Captured once and reused twice: first to sign the request, then to verify the response
        // signature in msaResponseHashMatch.
        val timeStamp = "${System.currentTimeMillis()}"
        val barringUrl:String

        // When this check is false, headers and the timestamp are filled in, serialized and
        // signed. The request is then replaced by one that carries only the signature config and
        // the payload string. Otherwise the bare request goes to the second endpoint.
        if(!AppUtils.isMsisdnInUserData("barringdata"))
        {
            request.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            request.timeStamp = timeStamp
            // Serialized before the request is replaced below, so the payload still holds the
            // headers and the timestamp.
            val payload = AppUtils.toJsonString(request)
            val requestConfig = AppUtils.signPayload(request,request.timeStamp.toString())
            // A fresh object makes the outgoing body hold only requestConfig and requestString,
            // not the raw headers.
            request = BarringDataRequest()
            request.requestConfig = requestConfig
            request.requestString = payload
            barringUrl = "https://msa.example/general/get/barringdata"
        }else{
            barringUrl = "https://apps.example:8243/ecare/1.0.0/barringdata"
        }
       // The request runs on the IO scheduler and results arrive on the Android main thread, so
       // onResult runs on the main thread.
       val subscription = ApiClient
            .getNewApiClientInstance()
            .getServerAPI()
            .getBarringData(barringUrl, request)
            .compose { upstream ->
                upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
            .subscribe({responseBody ->
                val jsonStringResponse: String = responseBody.string()
                // A body that fails to parse becomes null instead of an error. A null result can
                // never pass the success check below, because that check needs result.data.
                val result:BarringDataResponse? = try {
                    JsonMapper.GsonBuilderHelper()
                        .build().adapter(BarringDataResponse::class.java)
                        .fromJson(jsonStringResponse) as BarringDataResponse

                }catch (e: Exception){
                    null
                }
                // Takes the first non-empty of the two code fields and the first valid of the two
                // message fields, covering both field names that BarringDataResponse carries.
                val finalResultCode = AppUtils.firstNonEmpty(result?.resultCode , result?.responseCode)
                val finalErrorMsg = AppUtils.firstValidOf(result?.msg,result?.responseDesc)

                //Do not proceed if the response fails validation
                if (!msaResponseHashMatch(result,jsonStringResponse,finalResultCode,finalErrorMsg,timeStamp)) {
                    // A failed check reports the generic network message, not the server's
                    // message.
                    onResult(ApiResources.Failure(errorState = ErrorState(context.getString(R.string.error_msg_network), finalResultCode)))
                    return@subscribe
                }


                //Cache and deliver a successful response that carries data
                if (AppUtils.isSpecialCode(result?.resultCode,result?.responseCode) && result?.data != null) {

                    NetworkCacheManager.setCacheData(context, result, BarringDataResponse::class.java, "key_my_account_barring_data")
                    onResult(ApiResources.Success(result))

                    // log request event
                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.successStatus,
                        AnalyticsParams.simType,
                        AppConfig.appVersion,
                        AnalyticsParams.language,
                        "general/get/barringdata",
                        "ecare/1.0.0/barringdata",
                        ""
                    )
                } else {
                    // The server's message is preferred and the generic network message is the
                    // fallback; the resolved result code is attached in both cases.
                    onResult(ApiResources.Failure(errorState = ErrorState(finalErrorMsg ?: context.getString(R.string.error_msg_network), finalResultCode)))
                }

            },{error->
                onApiLoadFailed(error, onResult)
            })
        // Wrapping the subscription lets clearData reach it through the stored Disposable.
        disposable = Disposables.fromAction { subscription.dispose() }
    }

    // Turns a stream error into an ErrorState, logs an analytics event, then delivers a Failure.
    // When the error code is 417, the error body is parsed as MyAccountResponse so that its
    // responseDesc is logged instead of the ErrorState message.
    private fun onApiLoadFailed(error: Throwable, onResult: (ApiResources<BarringDataResponse>)
    -> Unit) {
        val errorState = toErrorState(error,context)

        if(errorState.errorCode?.toInt() == 417){
            val responseKey = object : TypeToken<MyAccountResponse>() {}.type
            val gsonBuilder = Gson()
            // The HTTP error body is read as a character stream and handed straight to Gson.
            val err = ((error as retrofit2.HttpException).response())?.errorBody()?.charStream()
            val myAccountResponse :MyAccountResponse? = gsonBuilder.fromJson(err, responseKey)

            AnalyticsLogger.logRequestEvent(
                toErrorState(error,context).errorCode,
                AnalyticsParams.msisdn,
                myAccountResponse?.responseDesc,
                AppConfig.appVersion,
                AnalyticsParams.language,
                "general/get/barringdata",
                "ecare/1.0.0/barringdata",
                ""
            )
        }else{
            AnalyticsLogger.logRequestEvent(
                toErrorState(error,context).errorCode,
                AnalyticsParams.msisdn,
                errorState.errorMessage,
                AppConfig.appVersion,
                AnalyticsParams.language,
                "general/get/barringdata",
                "ecare/1.0.0/barringdata",
                ""
            )
        }
        // Both logging branches end here with the same ErrorState, so the 417 parse affects only
        // what is logged.
        onResult(ApiResources.Failure(errorState = errorState))
    }
    // Returns true only if three things hold: the body is valid JSON, the result code needs no
    // special handling, and the response signature verifies against the request timestamp. As a
    // side effect it sets result.data, which getBarringData then reads to decide between Success
    // and Failure.
    private fun msaResponseHashMatch(
        result: BarringDataResponse?,
        jsonStringResponse: String,
        finalResultCode: String?,
        finalErrorMsg: String?,
        timeStamp: String,
    ):Boolean{
        // The checks run in order, so special-code handling and signature verification run only
        // for a body that is valid JSON.
        return if (!AppUtils.isValidDataJson(jsonStringResponse))
            // Do not proceed if response is not a valid JSON
            false
        else if (ApiSpecialCases.isResultCodeMatch(result?.resultCode,result?.responseCode)) {
            // Result code needs special handling
            ApiSpecialCases.generalAPiUseCase(
                context,
                result?.resultCode,
                result?.responseCode,
                AppUtils.firstValidOf(result?.msg , result?.responseDesc))

            // log request event
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.msisdn,
                finalErrorMsg,
                AppConfig.appVersion,
                AnalyticsParams.language,
                "general/get/barringdata",
                "ecare/1.0.0/barringdata",
                "")
            // Clearing data keeps the response from ever reaching the success path, even if it
            // carried data.
            result?.data = null
            // No further proceeding required
            false

        } else if(!AppUtils.verifyResponseSignature(jsonStringResponse,timeStamp)) {
            // Handle response hash mismatch
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context,context.getString(R.string.error_msg_network))

            // log request event
            AnalyticsLogger.logRequestEvent(
                finalResultCode,
                AnalyticsParams.msisdn,
                finalErrorMsg,
                AppConfig.appVersion,
                AnalyticsParams.language,
                "general/get/barringdata",
                "ecare/1.0.0/barringdata",
                "")
            // As in the special-code branch, clearing data blocks the success path after a
            // signature mismatch.
            result?.data = null
            // No further proceeding required
            false

        }else {
            // Assigning parsed object from dataString to data inside response object
            result?.data = result?.dataString?.let { jsonStr -> try { JsonMapper.GsonBuilderHelper().build().adapter(BarringData::class.java).fromJson(jsonStr) as BarringData } catch (e: Exception){ null } }
            // If dataString is missing or fails to parse, data stays null, so getBarringData still
            // reports a Failure even though this returns true.
            true

        }
    }
}
