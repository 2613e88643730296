/*
 * Sends a favourite or unfavourite request for one offer and reports the outcome through a
 * listener callback. requestOfferFavouriteUnFavourite builds the request, wrapping it in a signed
 * envelope when self-care is enabled, and sends it on an IO thread. Results are observed on the
 * main thread. A received body goes to onApiSuccess, which decodes and checks it; a thrown error
 * goes to onApiFailed, which turns it into a message. The timestamp created before sending is
 * passed through to onApiSuccess so the response signature is checked against that same value.
 */
package com.galbenia.jazzworld.data.network.genericapis

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.analytics.Analytics
import app.analytics.AnalyticsParams
import app.util.AppUtils
import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.network.genericapis.modelfavourite.request.FavouiteRequest
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.Data
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import io.reactivex.rxjava3.schedulers.Schedulers
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException

object FavouriteUnFavouriteApi {

    val SET_FAVOURITE: String = "1"
    val SET_UNFAVOURITE: String = "0"

    /**
     * The failure string is either a message for the user or empty; it is empty when the case was
     * already passed to ApiSpecialCases or MsaAPIsResponseHandler.
     */
    interface OnFavouriteOnUnFavouriteListener {
        fun onFavouriteUnFavouriteSuccess(result: FavoruiteResponse)
        fun onFavouriteUnFavouriteFailure(erroCodeString: String)
    }

    fun requestOfferFavouriteUnFavourite(context: Context, callingScreenName: String, offerId: String, actionType: String, listener: OnFavouriteOnUnFavouriteListener) {

        // Without a connection the failure callback runs at once on the caller's thread, and no
        // request is built.
        if (!AppUtils.isNetworkAvailable(context)) {
            listener.onFavouriteUnFavouriteFailure(context.getString(R.string.error_msg_no_connectivity))
            return
        }
        // Network and type fall back to empty strings when there is no user data.
        var favouiteRequest: FavouiteRequest = FavouiteRequest(
            DataManager.getInstance().getUserData()?.network ?: "",
            DataManager.getInstance().getUserData()?.type ?: "",
            offerId,
            actionType
        )

        // The same timestamp string is used for signing here and for verifying the response in
        // onApiSuccess.
        val timeStamp = System.currentTimeMillis().toString()

        var selfcareApiUrl = ""
        if (AppUtils.isSelfCareEnabled()) {
            // Self-care requests carry the serialized original request together with its signature
            favouiteRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // Network and type are cleared before serialization and signing, so their values are
            // not part of the signed payload.
            favouiteRequest.network = null
            favouiteRequest.type = null
            favouiteRequest.timeStamp = timeStamp
            val stringRequestInfo = AppUtils.toJsonString(favouiteRequest)
            val encryptedReqConfig = AppUtils.signPayload(favouiteRequest, favouiteRequest.timeStamp.toString())
            // The original request is replaced, so its fields reach the server only inside
            // requestString.
            favouiteRequest = FavouiteRequest()
            favouiteRequest.requestConfig = encryptedReqConfig
            favouiteRequest.requestString = stringRequestInfo

            selfcareApiUrl = "https://selfcare-msa-prod.telco.example/offers_service/get/favouriteoffers"
        } else {
            selfcareApiUrl = "https://apps.telco.example:8243/updatefavouriteofferapi/1.0.0/updatefavouriteoffer"
        }

        // The URL is passed on each call. subscribeOn(io) moves the network work off the caller's
        // thread, and observeOn(mainThread) delivers both callbacks below on the main thread.
        val call: Observable<ResponseBody> = ApiClient.getNewApiClientInstance()
            .getServerAPI()
            .getFavoriteList(selfcareApiUrl, favouiteRequest)
            .compose { observable ->
                observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
            }
        call.subscribe({ responseBody ->
            onApiSuccess(responseBody, context, listener, callingScreenName, timeStamp)
        }, { throwable ->
            onApiFailed(throwable, context, callingScreenName, listener)
        })
    }

    private fun onApiSuccess(result: ResponseBody?, context: Context, listener: OnFavouriteOnUnFavouriteListener, callingScreenName: String, timeStamp: String) {
        // string() consumes the body, so every later step reuses bodyString.
        val bodyString = result?.string()
        // A null body or any parse error leaves respModel null instead of throwing.
        val respModel = try { bodyString?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(FavoruiteResponse::class.java).fromJson(it) } } catch (e: Exception) { null }
        // code and msg each take resultCode or msg first and fall back to responseCode or
        // responseDesc; they feed analytics and the failure text.
        val code = AppUtils.firstNonEmpty(respModel?.resultCode, respModel?.responseCode)
        val msg = AppUtils.firstValidOf(respModel?.msg, respModel?.responseDesc)
        // A body that is not valid data JSON skips the special-case check, signature check and
        // data decoding, and goes straight to the final code check.
        if (bodyString.let { AppUtils.isValidDataJson(it) }) {
            respModel?.let {
                // Special result codes return before the signature is checked; data is cleared so
                // no payload is left on the model.
                if (ApiSpecialCases.isResultCodeMatch(it.resultCode, it.responseCode)){
                    ApiSpecialCases.generalAPiUseCase(context,it.resultCode,it.responseCode, AppUtils.firstValidOf(it.msg, it.responseDesc)
                    )
                    listener.onFavouriteUnFavouriteFailure("")
                    Analytics.logRequestEvent(code, AnalyticsParams.msisdn, msg, callingScreenName, AnalyticsParams.userType, "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", "")
                    it.data = null
                    return
                }
            }


            // The signature is checked against the raw body text and the request's timestamp; on
            // mismatch analytics records code 444.
            if (!AppUtils.verifyResponseSignature(bodyString, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(R.string.error_msg_network))
                listener.onFavouriteUnFavouriteFailure("")
                Analytics.logRequestEvent("444", AnalyticsParams.msisdn, ApiConstant.MSA_HASH_NOT_MATCHED, callingScreenName, AnalyticsParams.userType, "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", "")
                respModel?.let{
                    it.data = null
                }

                return
            }
            // The nested data arrives as a JSON string in dataString and is decoded only after the
            // signature passes; a decode error leaves data null.
            respModel?.let { respModel.data = try { respModel.dataString?.let { Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(it) } } catch (e: Exception) { null } }
        }
        // Only here can the listener see success; a response that fails this check produces an
        // analytics event and a failure callback.
        if (AppUtils.isSpecialCode(respModel?.resultCode, respModel?.responseCode ?: null)) {
            listener.onFavouriteUnFavouriteSuccess(respModel!!)
            Analytics.logRequestEvent(code, AnalyticsParams.successCode, AnalyticsParams.successMessage, callingScreenName, AnalyticsParams.userType, "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", "")
        } else {
            // For example, a response with an empty msg and responseDesc "Offer not found" shows
            // "Offer not found"; when both are empty the generic network error string is shown.
            listener.onFavouriteUnFavouriteFailure(if (AppUtils.isNotEmptyString(msg)) msg.toString() else context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent(code, AnalyticsParams.msisdn, msg, callingScreenName, AnalyticsParams.userType, "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", "")
        }
    }

    /**
     * Maps an error to one of three messages: generic for non-HTTP errors, generic plus status
     * code for HTTP errors other than 417, and the server's description for 417.
     */
    private fun onApiFailed(error: Throwable?, context: Context, callingScreenName: String, listener: OnFavouriteOnUnFavouriteListener) {
        try {
            // The condition is true for every error except an HttpException with status 417.
            if (context == null || error == null || (error !is HttpException || error.code() != 417)) {
                if (context == null || error == null || error !is HttpException) {
                    // Non-HTTP errors are logged with code 404 and the throwable's message.
                    listener.onFavouriteUnFavouriteFailure(context.getString(R.string.error_msg_network))
                    Analytics.logRequestEvent("404", AnalyticsParams.msisdn, error?.message.toString(), callingScreenName, AnalyticsParams.userType, "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", "")
                    return
                }
                // For example, HTTP 500 yields the network error string followed by
                // error_code_foramt formatted with 500, and analytics logs "500".
                listener.onFavouriteUnFavouriteFailure(context.getString(R.string.error_msg_network) + context.getString(R.string.error_code_foramt, error.code()))
                Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.msisdn, error.message.toString(), callingScreenName, AnalyticsParams.userType, "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", "")
                return
            }
            // HTTP 417: the error body carries a response with a description to show
            val errorResponse = error.response()
            // The TypeToken supplies the target type for Gson; as? makes temp null if the parsed
            // value is not a FavoruiteResponse.
            val custRespJsonType = object : TypeToken<FavoruiteResponse>() {}.type
            val temp = Gson().fromJson<Any>(errorResponse?.errorBody()?.charStream(), custRespJsonType) as? FavoruiteResponse
            if (temp.let { AppUtils.isNotEmptyString(it?.responseDesc) }) {
                listener.onFavouriteUnFavouriteFailure(temp?.responseDesc.toString())
            } else {
                listener.onFavouriteUnFavouriteFailure(context.getString(R.string.error_msg_network))
            }
            // Analytics gets the description when present, otherwise null.
            Analytics.logRequestEvent(error.code().toString(), AnalyticsParams.msisdn, if (temp?.responseDesc != null) temp.responseDesc else null, callingScreenName, AnalyticsParams.userType, "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", "")
        } catch (e: Exception) {
            // Any exception thrown above, including while parsing the error body, ends in the
            // generic network message and a 404 analytics event.
            listener.onFavouriteUnFavouriteFailure(context.getString(R.string.error_msg_network))
            Analytics.logRequestEvent("404", AnalyticsParams.msisdn, context.getString(R.string.error_msg_network), callingScreenName, AnalyticsParams.userType, "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", "")
        }
    }
}
