/*
 * Sends a switch-number request over the network and reports the outcome through an
 * OnSwitchNumberListener. requestSwitchNumberApi checks connectivity and then hands off to
 * requestApiCall, which builds the request body, posts it on an IO thread and handles the raw body
 * on the Android main thread. Each body is parsed and passed through msaResponseHashMatch, which
 * deals with special response codes, verifies the response signature and fills the parsed data
 * object. Only then does loadApiSuccessData or a failure callback run. Transport errors go to
 * onApiLoadFailed, which turns HTTP errors into messages and logs analytics. The timestamp written
 * into the request is the same one later used to verify the response signature.
 */
package com.galbenia.jazzworld.data.network.genericapis.switch_number

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import android.annotation.SuppressLint
import android.content.Context

import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberData
import com.galbenia.jazzworld.appmodels.switchnumber.request.SwitchNumberRequest
import com.galbenia.jazzworld.appmodels.switchnumber.request.response.SwitchNumberResponse
import com.galbenia.jazzworld.usecase.switchnumber.addnumber.response.DataItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

import io.reactivex.rxjava3.functions.Consumer

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import okhttp3.ResponseBody

import retrofit2.HttpException

import java.lang.reflect.Type

import javax.inject.Inject

/**
 * Holds only the injected Context, which is used for connectivity checks, string resources,
 * request headers, and the special-case and hash-mismatch handlers.
 */
class SwitchNumberRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Method to get response of the switch number api
     **/

    fun requestSwitchNumberApi(switchNumberRec: SwitchNumberRequest, switchNumberListnerObject: DataItem, listener: OnSwitchNumberListener) {

        // With no connection, no request is made and the listener gets the no-connectivity message
        // at once, on the caller's thread.
        if (AppUtils.isNetworkAvailable(context)) {
            requestApiCall(switchNumberRec, listener)
        } else {
            listener.onSwitchNumberFailure(context.getString(R.string.error_msg_no_connectivity))
        }
    }

    /**
     * Api request call for switch number api
     **/
    @SuppressLint("CheckResult")
    private fun requestApiCall(switchNumberRec: SwitchNumberRequest, listener: OnSwitchNumberListener) {

        // tempApiName is the key checked by isMsisdnInUserData and the label written into every
        // analytics event. tempAPiNameC is the endpoint actually called, which ApiHelper resolves
        // from the two names.
        var tempApiName = "jazzecare/1.0.0/switchnumber"
        var tempAPiNameC = ApiHelper.resolveEndpoint(tempApiName, "onboarding/switchnumber")
        // Captured once so that the value set on the request is the same one later passed to
        // verifyResponseSignature. A new value taken in between would make the two differ.
        var timeStamp = System.currentTimeMillis().toString()
        var request = switchNumberRec
        // When this check is false, headers and the timestamp are written into the caller's
        // request object, which is changed in place. The body that is sent then becomes a fresh
        // wrapper holding the signature config and the plain JSON. Otherwise the caller's request
        // is sent unchanged.
        if (!AppUtils.isMsisdnInUserData(tempApiName)) {
            switchNumberRec?.requestHeaders = (RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context))
            switchNumberRec.timeStamp = timeStamp
            // The JSON is produced after the headers and timestamp are set, so both are part of
            // the signed payload.
            val plainPayload = AppUtils.toJsonString(switchNumberRec)
            val reqConfig = AppUtils.signPayload(switchNumberRec, switchNumberRec.timeStamp.toString())
            // Signed payload is sent wrapped in a fresh request
            val parentRequest = SwitchNumberRequest()
            parentRequest.requestConfig = (reqConfig)
            parentRequest.requestString = (plainPayload)
            request = parentRequest
        }


        val observable: Observable<ResponseBody> = ApiClient.getNewApiClientInstance().serverAPI.getSwitchNumber(tempAPiNameC, request)


        // Network work runs on the IO scheduler and both consumers run on the Android main thread,
        // so listener callbacks may update views. The Disposable returned by subscribe is not
        // stored anywhere in this class.
        observable.compose(object : ObservableTransformer<ResponseBody, ResponseBody> {
            override fun apply(upstream: Observable<ResponseBody>): ObservableSource<ResponseBody> {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
            }
        }).subscribe(Consumer<ResponseBody> { response ->
            //To get the string response
            val strResponse = response.string()
            //To parse the string to the generic response
            var switchNumberResponse: SwitchNumberResponse? = null
            try {
                // A new Moshi instance with the reflective Kotlin adapter is built on each call.
                // Any parse failure leaves switchNumberResponse null, and the error consumer is
                // not reached.
                switchNumberResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SwitchNumberResponse::class.java).fromJson(strResponse)
            } catch (e: Exception) {
                // An unparsable response is handled as null
            }


            //Logic to check MSA Response Hash
            if (!msaResponseHashMatch(switchNumberResponse, strResponse, timeStamp, listener)) {
                // A false result ends handling with the literal "Failure". For a special response
                // code, msaResponseHashMatch has already passed that code to ApiSpecialCases
                // before this message is sent.
                listener.onSwitchNumberFailure("Failure")
                return@Consumer
            }

            //Condition check for response code
            if (switchNumberResponse != null && AppUtils.isSpecialCode(switchNumberResponse.resultCode, switchNumberResponse.responseCode)) {

                //Call when the api call is successful
                loadApiSuccessData(switchNumberResponse, switchNumberRec, listener)

            } else {
                // When the body parsed and carries a non-empty description, that text is shown.
                // Otherwise, including when the body did not parse, the listener gets the literal
                // "Failure".
                if (AppUtils.isNotEmptyString(switchNumberResponse?.responseDesc)) {
                    listener.onSwitchNumberFailure(switchNumberResponse?.responseDesc!!)
                } else {
                    listener.onSwitchNumberFailure("Failure")
                }
            }
        }, Consumer<Throwable> { error ->
            //Call when failed api call
            onApiLoadFailed(error, listener)
        })

    }


    /**
     * on Error occurred in switch number api call
     *
     * @param error error thrown by the api call
     */
    private fun onApiLoadFailed(error: Throwable?, listener: OnSwitchNumberListener) {

        //Send response to listener and display message on View

        try {
            // Only status 417 has its error body read as a SwitchNumberResponse through Gson. For
            // example, a 417 whose body has a responseDesc shows that text, while a 500 shows the
            // network message followed by the formatted code 500.
            if (error != null && error is HttpException && error.code() == 417) {

                val listType: Type = object : TypeToken<SwitchNumberResponse?>() {}.type
                val switchNumberResponse: SwitchNumberResponse? = Gson().fromJson(error.response()?.errorBody()?.charStream(), listType)

                if (AppUtils.isNotEmptyString(switchNumberResponse?.responseDesc)) {
                    listener.onSwitchNumberFailure(switchNumberResponse?.responseDesc.toString())
                    Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.failureStatus(), error.message.toString(), AppConfig.environmentKey, AnalyticsParams.defaultResponseCode(), "onboarding/switchnumber", "jazzecare/1.0.0/switchnumber", "")
                    return
                }
                // A 417 without a usable description falls back to the generic network message but
                // is still logged with its status code.
                listener.onSwitchNumberFailure(context.getString(R.string.error_msg_network))
                Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.failureStatus(), error.message.toString(), AppConfig.environmentKey, AnalyticsParams.defaultResponseCode(), "onboarding/switchnumber", "jazzecare/1.0.0/switchnumber", "")

            } else if (error != null && error is HttpException) {
                // The code is appended through the error_code_foramt format string, so the user
                // sees both the message and the numeric status.
                listener.onSwitchNumberFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()))
                Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.failureStatus(), error.message.toString(), AppConfig.environmentKey, AnalyticsParams.defaultResponseCode(), "onboarding/switchnumber", "jazzecare/1.0.0/switchnumber", "")
            } else {
                // Any other Throwable, such as a connection failure, only notifies the listener,
                // and no analytics event is logged.
                listener.onSwitchNumberFailure(context.getString(R.string.error_msg_network))
            }
        } catch (e: Exception) {
            // Any exception thrown while reading or parsing the error body falls back to the
            // generic message and is logged with code "404".
            listener.onSwitchNumberFailure(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent("404", AnalyticsParams.failureStatus(), error?.message.toString(), AppConfig.environmentKey, AnalyticsParams.defaultResponseCode(), "onboarding/switchnumber", "jazzecare/1.0.0/switchnumber", "")
        }
    }


    /**
     * MSA Response Hash match if
     *
     * @param switchNumberResponse switch number response
     * @param strQuickResponse     String response
     * @param recTimeStamp         rec time stamp
     * @param listener             switch number listener
     * @return hash match true otherwise false
     */

    private fun msaResponseHashMatch(switchNumberResponse: SwitchNumberResponse?, strQuickResponse: String?, recTimeStamp: String?, listener: OnSwitchNumberListener): Boolean {
        //Condition check for valid response string
        if (AppUtils.isValidDataJson(strQuickResponse)) {

            // Prefers resultCode over responseCode, and msg over responseDesc. Both values are
            // used only in the analytics event below.
            val responseCodeTemp = AppUtils.firstNonEmpty(switchNumberResponse?.resultCode, switchNumberResponse?.responseCode)
            val responseDescTemp = AppUtils.firstValidOf(switchNumberResponse?.msg, switchNumberResponse?.responseDesc)
            // A response code matched by ApiSpecialCases is passed to generalAPiUseCase, logged as
            // a failure, and its data cleared. Returning false makes the caller report "Failure"
            // as well.
            if (switchNumberResponse != null && ApiSpecialCases.isResultCodeMatch("", switchNumberResponse.responseCode)) {
                ApiSpecialCases.generalAPiUseCase(context, "", switchNumberResponse.responseCode, AppUtils.firstValidOf("", switchNumberResponse.responseDesc))
                Analytics.logRequestEvent(responseCodeTemp, AnalyticsParams.failureStatus(), responseDescTemp, AppConfig.environmentKey, AnalyticsParams.defaultResponseCode(), "onboarding/switchnumber", "jazzecare/1.0.0/switchnumber", "")
                switchNumberResponse.data = (null)
                return false
            } else {
                //Check msa response hash api security method
                if (!AppUtils.verifyResponseSignature(strQuickResponse, recTimeStamp)) {


                    // On a signature mismatch, the shared MSA handler gets the network message,
                    // the event is logged with code "444", any data is cleared, and false is
                    // returned.
                    MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent("444", AnalyticsParams.failureStatus(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.environmentKey, AnalyticsParams.defaultResponseCode(), "onboarding/switchnumber", "jazzecare/1.0.0/switchnumber", "")

                    switchNumberResponse?.data = (null)

                    return false
                }

                //Parse the data object out of its string form
                if (switchNumberResponse != null) {
                    // The payload arrives as a JSON string in dataString and is parsed into
                    // SwitchNumberData, then stored in data, which is where loadApiSuccessData
                    // reads segment IDs. A null or unparsable string leaves data null, yet the
                    // method still returns true.
                    val dataObjectString = switchNumberResponse.dataString
                    var pojoObject: SwitchNumberData? = null
                    if (dataObjectString != null) {
                        try {
                            pojoObject = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(SwitchNumberData::class.java).fromJson(dataObjectString)
                        } catch (e: Exception) {
                            // Unparsable data is left empty
                        }
                    }
                    switchNumberResponse.data = (pojoObject)
                }

            }

            // True means the body passed isValidDataJson, was not special-cased and had a matching
            // signature. It does not mean success, because the caller still checks isSpecialCode.
            return true
        } else {
            // Bodies rejected by isValidDataJson fail with no analytics event and no special-case
            // handling.
            return false
        }
    }

    /**
     * data to be loaded on success of switch number api call
     *
     * @param result          switch number response
     * @param switchNumberRec switch number request
     * @param listener        switch number listener
     */
    private fun loadApiSuccessData(result: SwitchNumberResponse, switchNumberRec: SwitchNumberRequest, listener: OnSwitchNumberListener) {

        // Uses the same code precedence as msaResponseHashMatch, resultCode first, for the
        // analytics event.
        val responseCodeTemp = AppUtils.firstNonEmpty(result.resultCode, result.responseCode)
        // Segment data is stored only when segmentIds is non-empty, keyed by the switched number
        // taken from the original request. An exception here is logged as "404" and swallowed.
        if (AppUtils.isNotEmptyString(result.data?.segmentIds)) {
            try {
                DataManager.getInstance().updateCSVSegmentAndIDs(context, result.data?.segmentIds, result.data?.csvSegmentIds, switchNumberRec.switchNumber)

                Analytics.logRequestEvent(responseCodeTemp, AnalyticsParams.successStatus(), AnalyticsParams.successMessage(), AppConfig.environmentKey, AnalyticsParams.defaultResponseCode(), "onboarding/switchnumber", "jazzecare/1.0.0/switchnumber", "")
            } catch (e: Exception) {
                Analytics.logRequestEvent("404", AnalyticsParams.failureStatus(), e.message.toString(), AppConfig.environmentKey, AnalyticsParams.defaultResponseCode(), "onboarding/switchnumber", "jazzecare/1.0.0/switchnumber", "")
            }
        }
        //Send response to listener and display message on View
        listener.onSwitchNumberSuccess(result)


    }


}
