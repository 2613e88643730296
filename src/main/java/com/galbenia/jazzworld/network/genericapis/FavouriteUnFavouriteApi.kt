/*
 * Sends a favourite or unfavourite request for one offer and reports the outcome through a
 * caller-supplied listener, logging an analytics event on every path. The request is built from
 * the current user's network and type plus the offer id and action. When Tools.checkCallMono() is
 * true, the request is signed with a timestamp and hash, wrapped, and sent to a different URL. The
 * response is parsed on the main thread. ApiErrorHandler codes, a failed response hash, or a
 * signed response missing the required keys each end in failure. Otherwise the nested data is
 * unpacked and the success test picks between the listener's two callbacks.
 */
package com.galbenia.jazzworld.network.genericapis

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.modelfavourite.request.FavouiteRequest
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.Data
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import retrofit2.HttpException
import com.galbenia.jazzworld.data.network.ApiClient
import messages.ErrorCodes
import messages.ToastHelper
import errorhandling.ApiErrorHandler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 *  Marks or unmarks an offer as favourite for the current user.
 */
object FavouriteUnFavouriteApi {

    /**
     * These are plain strings that are only copied into the request's action field, so
     * requestOfferFavouriteUnFavourite passes any other string through unchanged as well.
     */
    val SET_FAVOURITE = "1"
    val SET_UNFAVOURITE = "0"

    /***
     * @param actionType pass SET_FAVOURITE:"1" or SET_UNFAVOURITE:"0" in order to set favourite
     */
    fun requestOfferFavouriteUnFavourite(
        context: Context,
        callingScreenName: String,
        offerId: String,
        actionType: String,
        listener: OnFavouriteOnUnFavouriteListener
    ) {
        // On the unsigned path these values are sent as built here. A missing user, network or
        // type becomes an empty string rather than null.
        var request = FavouiteRequest(
            DataManager.getInstance().userData?.network ?: "",
            DataManager.getInstance().userData?.type ?: "",
            offerId,
            actionType
        )
        // The timestamp is captured once and used twice. The signed request carries it, and the
        // response hash check compares against this same string, whichever path was taken.
        val timeStamp = System.currentTimeMillis().toString()

        // The result chooses the request format and the URL. It is kept in signed so the response
        // handler can treat missing keys differently for the two formats.
        val signed = Tools.checkCallMono()
        val subUrl = if (signed) {
            // the signed request is sent wrapped as a serialized string plus its hash
            request.requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context)
            // Network and type are cleared before serialization and hashing, so the signed string
            // is built from the headers and timestamp rather than the values set above.
            request.network = null
            request.type = null
            request.timeStamp = timeStamp
            // The serialized string and the hash must both come from this filled-in object, before
            // the variable is replaced below.
            val jsonString = Tools.toJsonString(request)
            val hash = Tools.createRequestHash(
                request,
                request.timeStamp.toString()
            )

            // The request variable now points to a new object carrying only the hash and the
            // serialized string. This is what getFavoriteList sends on the signed path.
            request = FavouiteRequest().apply {
                requestConfig = hash
                requestString = jsonString
            }

            "https://api-primary.example/offers_service/get/favouriteoffers"
        } else {
            "https://api-gateway.example:8243/updatefavouriteofferapi/1.0.0/updatefavouriteoffer"
        }

        // A new client instance is used for each call. The network work runs on the io scheduler,
        // and both lambdas run on the main thread, so toasts and listener callbacks are delivered
        // there.
        ApiClient.getNewApiClientInstance()
            .getServerAPI()
            .getFavoriteList(
                subUrl,
                request
            )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ responseBody ->
                val rawJson: String = responseBody.string()
                // Moshi is built once per response and reused below to parse the nested data
                // string.
                val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                // The !! turns a body that parses to null into an exception instead of a null
                // response.
                val response = moshi.adapter(FavoruiteResponse::class.java).fromJson(rawJson)!!
                // The two code fields are merged into the single code that every analytics call in
                // this lambda logs.
                val code = Tools.selectResultOrResponseCode(
                    response.resultCode,
                    response.responseCode
                )
                // The message comes from msg, or else responseDesc. It is logged on failure and
                // passed to the failure callback when it is a valid value.
                val resultDesc = Tools.firstNonEmpty(
                    response.msg,
                    response.responseDesc
                )

                // All checks below run only when the required keys are present. Otherwise a signed
                // call is rejected, and an unsigned call skips straight to the success test with
                // data left unparsed.
                if (Tools.hasRequiredJsonKeys(rawJson)) {
                    // When ApiErrorHandler flags the codes, it handles them with the first
                    // non-empty message. The listener only receives an empty failure string, so
                    // any user-facing message comes from the handler.
                    if (ApiErrorHandler.shouldHandleError(response.resultCode, response.responseCode)) {
                        ApiErrorHandler.handleError(
                            context,
                            response.resultCode,
                            response.responseCode,
                            Tools.firstNonEmpty(
                                response.msg,
                                response.responseDesc
                            )
                        )
                        listener.onFavouriteUnFavouriteFailure("")
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsValues.getFailureCategory(),
                            resultDesc,
                            callingScreenName,
                            AnalyticsValues.getFlowType(),
                            "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer",
                            ""
                        )
                        // This returns from the subscribe lambda only, so neither the hash check
                        // nor the success test runs for this response.
                        return@subscribe
                    }

                    // reject responses whose hash does not match the request timestamp
                    val timeStampHeader = timeStamp
                    // The check runs for any response that has the required keys, signed or
                    // unsigned, against the timestamp captured before the request was sent.
                    val checkHash = Tools.verifyResponseHash(rawJson,timeStampHeader)
                    if (!checkHash) {
                        ToastHelper.showToast(
                            context,
                            context.getString(R.string.error_msg_network)
                        )
                        listener.onFavouriteUnFavouriteFailure("")
                        // This fixed code is logged with ErrorCodes.invalidResponseHash(). The
                        // same pair is logged below when a signed response lacks the required
                        // keys.
                        val eCode = "444"
                        LogEvents.logEventRequestAPICall(
                            eCode,
                            AnalyticsValues.getFailureCategory(),
                            ErrorCodes.invalidResponseHash(),
                            callingScreenName,
                            AnalyticsValues.getFlowType(),
                            "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", ""
                        )
                        return@subscribe
                    }

                    // A valid dataString is parsed into Data and stored on the response; otherwise
                    // response.data is left as the first parse set it. For example, a response
                    // whose data arrives as a JSON string is unpacked here before the listener
                    // sees it.
                    if (Tools.isValidValue(response.dataString)) {
                        val data =
                            moshi.adapter(Data::class.java).fromJson(response.dataString!!)!!
                        response.data = data
                    }
                } else if (signed) {
                    // A signed response without the required keys is handled exactly like a failed
                    // hash check: the same toast, an empty failure string, and the same logged
                    // code and message.
                    ToastHelper.showToast(
                        context,
                        context.getString(R.string.error_msg_network)
                    )
                    listener.onFavouriteUnFavouriteFailure("")
                    LogEvents.logEventRequestAPICall(
                        "444",
                        AnalyticsValues.getFailureCategory(),
                        ErrorCodes.invalidResponseHash(),
                        callingScreenName,
                        AnalyticsValues.getFlowType(),
                        "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", ""
                    )
                    return@subscribe
                }

                // Success depends on the result and response codes alone, whether or not the
                // nested data was parsed.
                if (Tools.isSuccessResponse(
                        response.resultCode,
                        response.responseCode
                    )
                ) {
                    // The listener receives the whole response, with data filled in when
                    // dataString was valid.
                    listener.onFavouriteUnFavouriteSuccess(response)
                    LogEvents.logEventRequestAPICall(
                        code,
                        AnalyticsValues.getSuccessCategory(),
                        AnalyticsValues.getSuccessMessage(),
                        callingScreenName,
                        AnalyticsValues.getFlowType(),
                        "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer",
                        ""
                    )
                } else {
                    // The listener gets the server's message, else the generic network message.
                    listener.onFavouriteUnFavouriteFailure(if (Tools.isValidValue(resultDesc)) resultDesc.toString() else context.getString(R.string.error_msg_network))
                    LogEvents.logEventRequestAPICall(
                        code,
                        AnalyticsValues.getFailureCategory(),
                        resultDesc,
                        callingScreenName,
                        AnalyticsValues.getFlowType(),
                        "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer",
                        ""
                    )
                }

            }, { t ->
                try {
                    // A 417 status carries a body in the FavoruiteResponse shape, so Gson reads it
                    // to pass the server's responseDesc to the listener. If that value is not
                    // valid, the generic network text is passed instead.
                    if (t is HttpException && t.code() == 417) {
                        val type = object : TypeToken<FavoruiteResponse>() {}.type
                        val errorResponse: FavoruiteResponse? =
                            Gson().fromJson(t.response()?.errorBody()?.charStream(), type)
                        if (Tools.isValidValue(errorResponse?.responseDesc))
                            listener.onFavouriteUnFavouriteFailure(errorResponse?.responseDesc.toString())
                        else
                            listener.onFavouriteUnFavouriteFailure(context.getString(R.string.error_msg_network))
                        // The HTTP status itself is logged as the code, and responseDesc, which
                        // may be null, is logged as the message.
                        val code =
                            t.code().toString()
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsValues.getFailureCategory(),
                            errorResponse?.responseDesc,
                            callingScreenName,
                            AnalyticsValues.getFlowType(),
                            "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer",
                            ""
                        )

                    } else if (t is HttpException) {
                        // Other HTTP errors produce the generic network text with the status
                        // appended through error_code_foramt. For example, a 500 produces the
                        // network text followed by that format filled with 500.
                        listener.onFavouriteUnFavouriteFailure(
                            context.getString(R.string.error_msg_network) + context.getString(
                                R.string.error_code_foramt,
                                t.code()
                            )
                        )
                        val code =
                            t.code().toString()
                        // Unlike the 417 case, the log message here is the exception's own message
                        // rather than a server description.
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsValues.getFailureCategory(),
                            t.message.toString(),
                            callingScreenName,
                            AnalyticsValues.getFlowType(),
                            "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer",
                            ""
                        )
                    } else {
                        // Any non-HTTP throwable gives the generic message and is logged under a
                        // fixed code with the throwable's message.
                        listener.onFavouriteUnFavouriteFailure(context.getString(R.string.error_msg_network))
                        val code =
                            "404"
                        LogEvents.logEventRequestAPICall(
                            code,
                            AnalyticsValues.getFailureCategory(),
                            t?.message.toString(),
                            callingScreenName,
                            AnalyticsValues.getFlowType(),
                            "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer",
                            ""
                        )
                    }
                } catch (te: Exception) {

                    // If anything in the error handling above throws, for instance while reading
                    // or parsing the 417 body, the listener still receives a failure carrying the
                    // generic network text.
                    listener.onFavouriteUnFavouriteFailure(context.getString(R.string.error_msg_network))
                    val code =
                        "404"
                    LogEvents.logEventRequestAPICall(
                        code, AnalyticsValues.getFailureCategory(), context.getString(
                            R.string.error_msg_network
                        ),
                        callingScreenName,
                        AnalyticsValues.getFlowType(),
                        "offers_service/get/favouriteoffers", "updatefavouriteofferapi/1.0.0/updatefavouriteoffer", ""
                    )

                }
            })


    }


    /**
     * This is the callback pair for requestOfferFavouriteUnFavourite. The failure string is empty
     * when ApiErrorHandler or the hash and key checks have already dealt with the error; otherwise
     * it holds a message for display.
     */
    interface OnFavouriteOnUnFavouriteListener {
        fun onFavouriteUnFavouriteSuccess(result: FavoruiteResponse)
        fun onFavouriteUnFavouriteFailure(erroCodeString: String)

    }


}
