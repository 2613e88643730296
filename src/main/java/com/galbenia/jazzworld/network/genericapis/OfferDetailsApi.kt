/*
 * Fetches one offer's details by id and hands the parsed result to an OnOfferDetailsListener,
 * while logging the call to analytics under the caller-supplied screen name. requestOfferDetails
 * builds the request from the current user's network and type and the app language. When
 * Tools.checkCallMono() is true, it clears some fields, signs the request and wraps it in an
 * envelope; otherwise it posts the plain request to another URL. In both paths the response is
 * parsed with Moshi and hash-checked against the request timestamp. When the response carries the
 * expected keys, its nested dataString is also decoded into an OfferObject before the listener is
 * called.
 */
package com.galbenia.jazzworld.network.genericapis

import android.annotation.SuppressLint
import android.content.Context
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsConstants
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.offerdetails.request.OfferDetailsRequest
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import messages.ErrorCodes
import messages.ToastHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import locale.LanguageHelper
import retrofit2.HttpException

object OfferDetailsApi {
    /**
     * The Disposable returned by subscribe is discarded, which this suppression allows, so an
     * in-flight request cannot be cancelled here.
     */
    @SuppressLint("CheckResult")
    fun requestOfferDetails(context: Context, offerId: String?, callingScreenName: String?, listener: OnOfferDetailsListener) {
        // This reads userData, not the parent user data. With no user, network and type fall back
        // to "".
        val userNetwork = DataManager.getInstance().userData?.network ?: ""
        val userType = DataManager.getInstance().userData?.type ?: ""
        // The language comes from LanguageHelper at call time, so the details are requested in the
        // app's current language.
        val offerDetailsRequest = OfferDetailsRequest(offerId, LanguageHelper.getLanguage(context), userType, userNetwork)
        // The same timestamp is stamped on the signed request and later passed to
        // verifyResponseHash, so both sides must use this one value.
        val timeStamp = System.currentTimeMillis().toString()

         if (Tools.checkCallMono()) {
             offerDetailsRequest.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
             // type, storeId and network are nulled before serialization, so the signed payload
             // carries only the offer id, language, headers and timestamp from this request.
             offerDetailsRequest.type = null
             offerDetailsRequest.storeId = null
             offerDetailsRequest.network = null
             // This must be set before toJsonString and createRequestHash so that the payload and
             // the hash both include it.
             offerDetailsRequest.timeStamp = timeStamp
             val requestData = Tools.toJsonString(offerDetailsRequest)
             val requestConfig = Tools.createRequestHash(offerDetailsRequest, offerDetailsRequest.timeStamp.toString())
             // The envelope is an empty OfferDetailsRequest holding only the serialized payload
             // and its hash.
             val jsonRequest = OfferDetailsRequest()
             jsonRequest.requestConfig = requestConfig
             jsonRequest.requestString = requestData

            ApiClient.getNewApiClientInstance().getServerAPI().getOfferDetails("https://selfcare.example/push_notification/get/offerdetails", jsonRequest)
                .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                .subscribe(
                    { response ->
                        val responseString = response.string()
                        // If Moshi returns null, the !! throws in the success lambda, and RxJava's
                        // lambda observer hands that error to the error handler.
                        val data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OfferDetailsResponse::class.java).fromJson(responseString)!!

                        val resultCode = Tools.selectResultOrResponseCode(data.resultCode, data.responseCode)
                        val errorMsg = Tools.firstNonEmpty(data.msg, data.responseDesc)

                        // Both the hash check and the decoding of dataString happen only inside
                        // this block. A response without the expected keys goes to the listener
                        // unverified, with data left as Moshi parsed it.
                        if (Tools.hasRequiredJsonKeys(responseString)) {
                            // Validate timeStamp if response contains expected keys and data
                            if (!Tools.verifyResponseHash(responseString, timeStamp)) {
                                ToastHelper.show(context, context.getString(R.string.error_msg_network))
                                // 0 marks a hash mismatch to the listener. HTTP errors pass their
                                // status code, and other failures pass -1.
                                listener.onOfferDetailsListenerFailure(0)

                                LogEvents.logEventRequestAPICall("444", AnalyticsConstants.failure(), ErrorCodes.responseVerificationFailed(), callingScreenName,
                                    AnalyticsConstants.offerDetailsApiName(),
                                    "push_notification/get/offerdetails",
                                    "getofferapi/1.0.0/getoffer", "")

                                return@subscribe
                            }


                            // dataString holds the offer as a JSON string inside the response. It
                            // is decoded separately and stored in data.data, so consumers read the
                            // object rather than the string.
                            if (Tools.isValidValue(data.dataString)) {
                                val offerObject = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OfferObject::class.java).fromJson(data.dataString!!)!!

                                data.data = offerObject
                            }
                        }

                        // Called for every parsed response that passes verification, whatever its
                        // result code.
                        listener.onOfferDetailsListenerSuccess(data)

                        // The success check only picks the analytics event. errorMsg prefers msg
                        // and falls back to responseDesc.
                        if (Tools.isSuccessResponse(data.resultCode, data.responseCode)) {
                            LogEvents.logEventRequestAPICall(resultCode, AnalyticsConstants.success(), AnalyticsConstants.successMessage(), callingScreenName,
                                AnalyticsConstants.offerDetailsApiName(),
                                "push_notification/get/offerdetails",
                                "getofferapi/1.0.0/getoffer", "")
                        } else {
                            LogEvents.logEventRequestAPICall(resultCode, AnalyticsConstants.failure(), errorMsg, callingScreenName,
                                AnalyticsConstants.offerDetailsApiName(),
                                "push_notification/get/offerdetails",
                                "getofferapi/1.0.0/getoffer", "")
                        }

                    },
                    { error ->
                        try {
                            if (error != null) {
                                // The cast assumes an HTTP error. For network or parse errors it
                                // throws ClassCastException, which the catch below turns into code
                                // -1.
                                listener.onOfferDetailsListenerFailure((error as HttpException).code())
                                LogEvents.logEventRequestAPICall(error.code().toString(), AnalyticsConstants.failure(), error.message.toString(), callingScreenName,
                                    AnalyticsConstants.offerDetailsApiName(),
                                    "push_notification/get/offerdetails",
                                    "getofferapi/1.0.0/getoffer", "")
                            } else {
                                listener.onOfferDetailsListenerFailure(-1)
                                LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failure(), (error?.message.toString()), callingScreenName,
                                    AnalyticsConstants.offerDetailsApiName(),
                                    "push_notification/get/offerdetails",
                                    "getofferapi/1.0.0/getoffer", "")
                            }
                        } catch (exc: Exception) {
                            // In this catch path, the analytics description is the localized
                            // network-error string rather than the throwable's message.
                            listener.onOfferDetailsListenerFailure(-1)
                            LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failure(), (context.getString(R.string.error_msg_network)), callingScreenName,
                                AnalyticsConstants.offerDetailsApiName(),
                                "push_notification/get/offerdetails",
                                "getofferapi/1.0.0/getoffer", "")
                        }
                    }
                )
        } else {

             // In this branch the request is sent unwrapped, keeping the type and network set by
             // the constructor. No headers or timestamp are set on it, yet responses are still
             // verified against the local timeStamp.
             ApiClient.getNewApiClientInstance().getServerAPI().getOfferDetails("https://apps.example:8243/getofferapi/1.0.0/getoffer", offerDetailsRequest)
               .compose { upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
               .subscribe(
                   { response ->
                       val responseString = response.string()
                       val data = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OfferDetailsResponse::class.java).fromJson(responseString)!!

                       val resultCode = Tools.selectResultOrResponseCode(data.resultCode, data.responseCode)
                       val errorMsg = Tools.firstNonEmpty(data.msg, data.responseDesc)

                       if (Tools.hasRequiredJsonKeys(responseString)) {
                           // Validate timeStamp if response contains expected keys and data
                           if (!Tools.verifyResponseHash(responseString, timeStamp)) {
                               ToastHelper.show(context, context.getString(R.string.error_msg_network))
                               // Mirrors the signed branch: a hash mismatch shows a toast and
                               // reports code 0.
                               listener.onOfferDetailsListenerFailure(0)

                               LogEvents.logEventRequestAPICall("444", AnalyticsConstants.failure(), ErrorCodes.responseVerificationFailed(), callingScreenName,
                                   AnalyticsConstants.offerDetailsApiName(),
                                   "push_notification/get/offerdetails",
                                   "getofferapi/1.0.0/getoffer", "")

                               return@subscribe
                           }


                           // Decoding is guarded the same way as in the signed branch. It runs
                           // only when isValidValue accepts dataString and the required keys are
                           // present.
                           if (Tools.isValidValue(data.dataString)) {
                               val offerObject = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(OfferObject::class.java).fromJson(data.dataString!!)!!

                               data.data = offerObject
                           }
                       }

                       listener.onOfferDetailsListenerSuccess(data)

                       if (Tools.isSuccessResponse(data.resultCode, data.responseCode)) {
                           LogEvents.logEventRequestAPICall(resultCode, AnalyticsConstants.success(), AnalyticsConstants.successMessage(), callingScreenName,
                               AnalyticsConstants.offerDetailsApiName(),
                               "push_notification/get/offerdetails",
                               "getofferapi/1.0.0/getoffer", "")
                       } else {
                           LogEvents.logEventRequestAPICall(resultCode, AnalyticsConstants.failure(), errorMsg, callingScreenName,
                               AnalyticsConstants.offerDetailsApiName(),
                               "push_notification/get/offerdetails",
                               "getofferapi/1.0.0/getoffer", "")
                       }

                   },
                   { error ->
                       try {
                           if (error != null) {
                               // A non-HTTP throwable fails this cast as well and falls into the
                               // catch, which reports -1.
                               listener.onOfferDetailsListenerFailure((error as HttpException).code())
                               LogEvents.logEventRequestAPICall(error.code().toString(), AnalyticsConstants.failure(), error.message.toString(), callingScreenName,
                                   AnalyticsConstants.offerDetailsApiName(),
                                   "push_notification/get/offerdetails",
                                   "getofferapi/1.0.0/getoffer", "")
                           } else {
                               listener.onOfferDetailsListenerFailure(-1)
                               LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failure(), (error?.message.toString()), callingScreenName,
                                   AnalyticsConstants.offerDetailsApiName(),
                                   "push_notification/get/offerdetails",
                                   "getofferapi/1.0.0/getoffer", "")
                           }
                       } catch (exc: Exception) {
                           listener.onOfferDetailsListenerFailure(-1)
                           LogEvents.logEventRequestAPICall("404", AnalyticsConstants.failure(), (context.getString(R.string.error_msg_network)), callingScreenName,
                               AnalyticsConstants.offerDetailsApiName(),
                               "push_notification/get/offerdetails",
                               "getofferapi/1.0.0/getoffer", "")
                       }
                   }
               )
         }

    }

    /**
     * errorCode is 0 for a hash mismatch, an HTTP status for server errors, and -1 for anything
     * else. Success receives the response even when its code denotes failure.
     */
    interface OnOfferDetailsListener {
        fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse)
        fun onOfferDetailsListenerFailure(errorCode: Int)
    }
}
