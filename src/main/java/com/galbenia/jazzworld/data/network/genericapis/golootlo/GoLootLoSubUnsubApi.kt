/*
 * Sends a GoLootLo subscribe or unsubscribe request for a chosen bundle and reports the outcome to
 * a callback listener. The public request method checks connectivity, reads user and bundle
 * fields, and builds the request. When MSA is enabled, that request is wrapped into an encoded
 * form. The raw response goes to onApiSuccess, which parses it, runs the special-case and hash
 * checks in msaResponseHashMatch, and hands off to the success or failed handler. Those handlers
 * notify the listener, send analytics and, on success, adjust the prepaid balance and expire
 * caches. Transport errors go to onApiFailed, and the timestamp made at request time is the one
 * the response hash is checked against.
 */
package com.galbenia.jazzworld.data.network.genericapis.golootlo

import android.annotation.SuppressLint
import android.content.Context
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.util.ApiHelper
import app.util.AppUtils
import app.util.RootValues
import app.util.applyIOSchedulers
import app.util.buildUserCacheKey
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.golootlo.request.GoLootLoSubUnSubRequest
import com.galbenia.jazzworld.appmodels.golootlo.response.GoLootLoSubUnSubResponse
import com.galbenia.jazzworld.appmodels.golootlo.response.bundleresponse.Bundles
import com.galbenia.jazzworld.data.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import okhttp3.ResponseBody
import dialogs.DialogHelper
import retrofit2.HttpException
import java.lang.reflect.Type

/**
 * Stateless singleton: every value a call needs is passed along as a parameter from the request
 * method to the handlers, so separate calls share nothing here apart from the DataManager and
 * cache singletons.
 */
object GoLootLoSubUnsubApi {

    /**
     * Failure receives text ready to show the user. This is either the server's own message or a
     * localized network error, and the success handler sends an empty string when the parsed
     * response is null.
     */
    interface onGoLootloSubUnsubListener {
        fun onGoLootloSubUnsubSuccess(result: GoLootLoSubUnSubResponse)
        fun onGoLootloSubUnsubFailure(errorCodeString: String)
    }

    /*====================
               Request (Api) Helper Starts
   =======================*/
    @SuppressLint("CheckResult")
    fun requestGoLootloSubUnsubApi(
        context: Context, actionString: String,
        selectedBundles: Bundles?, sourceOffer: String?, listener: onGoLootloSubUnsubListener
    ) {
        // Check Internet Connectivity
        if (!AppUtils.isNetworkAvailable(context)) return listener.onGoLootloSubUnsubFailure(context.getString(
            R.string.error_msg_no_connectivity))

        // API Endpoint
        val apiEndPoint = ApiHelper.resolveEndpoint(
            "golootlo/subUnsub/1.0.0/golootlosubunsub",
            "thirdpartyservices/golootlosubunsub"
        )

        // Sent inside the request when MSA is enabled, and later passed to the response hash
        // check, so both uses must get this same value.
        val timeStamp = System.currentTimeMillis().toString()
        // Network and type fall back to empty strings when no user data is loaded, and the network
        // is read again below to pick the postpaid code.
        val network = DataManager.getInstance().getUserData()?.network ?: ""
        val type = DataManager.getInstance().getUserData()?.type ?: ""
        val serviceGroup = selectedBundles?.serviceGroup ?: ""
        val serviceCode = selectedBundles?.serviceCode ?: ""
        val offerName = selectedBundles?.offerNameEn ?: ""
        val productType = selectedBundles?.productType ?: ""
        val sessionID = "-"
        val ucType = "-"
        val postPaidCode = ""
        val waridCode = ""
        val productName = selectedBundles?.productName ?: ""

        // Used only in the analytics events after the response and never sent to the server, with
        // "-" recorded when no source offer is given.
        val sourceOfferRec = sourceOffer ?: "-"
        val discountID = selectedBundles?.discountId
        // An unset FCM id is sent as an empty string.
        val fcmId = RootValues.getInstance().fcmId ?: ""


        // Offer Data For Analytics
        val offerData: OfferObject? = getOfferData(selectedBundles)

        // Both codes start empty, and at most one of them is filled in below.
        var postPaidCode1 = postPaidCode
        var waridCode1 = waridCode

        // Check User Is Postpaid InJazzNetwork Then Add the Postpaid Code
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.productName) && DataManager.getInstance().isPostpaid()) {
            // Only postpaid users with a non-empty product name get a code. A case-insensitive
            // "jazz" network puts the product name into the postpaid code, and "warid" puts it
            // into the warid code. For example, network "Jazz" with product "P1" gives
            // postPaidCode1 "P1" and waridCode1 "", while prepaid users or any other network leave
            // both empty.
            if (DataManager.getInstance().getUserData()?.network.equals("jazz", true)) {
                postPaidCode1 = selectedBundles?.productName!!
            }
            // Check User Is Postpaid InWaridNetwork Then Add the Postpaid Code
            else if (DataManager.getInstance().getUserData()?.network.equals("warid", true)) {
                waridCode1 = selectedBundles?.productName!!
            }
        }


        // build Request
        val goLootLoSubUnSubRequest = createGoLootLoSubUnSubRequest(
            actionString, fcmId, network,
            offerName, postPaidCode1, "",
            "", productType, productName,
            serviceCode, serviceGroup, sessionID,
            type, ucType, waridCode1,
            "", "", timeStamp, context
        )

        // The response body goes to onApiSuccess and any thrown error to onApiFailed. Thread
        // switching comes from applyIOSchedulers, and the returned subscription is not stored.
        ApiClient.getNewApiClientInstance().getServerAPI()
            .goLootLoSubUnSub(apiEndPoint, goLootLoSubUnSubRequest)
            .compose(applyIOSchedulers())
            .subscribe({ resultResponse ->
                onApiSuccess(
                    resultResponse, context, listener,
                    timeStamp, actionString, offerData, sourceOfferRec
                )
            }, { error ->
                onApiFailed(error, context, listener)
            })
    }

    /**
     * Passes its arguments by position into the request constructor. When a context is present and
     * MSA is enabled, it adds headers and the timestamp, serializes the full request, and returns
     * a new, empty request that carries only the encoded string and its config. Otherwise the
     * plain request goes out with no headers or timestamp. The current caller passes empty strings
     * for sourceAdId, discountID, transactionId and pinCode.
     */
    private fun createGoLootLoSubUnSubRequest(
        actionString: String, fcm_id: String, network: String,
        offerName: String, postPaidCode: String, sourceAdId: String,
        discountID: String, productType: String, productName: String,
        serviceCode: String, serviceGroup: String, sessionID: String,
        type: String, ucType: String, waridCode: String,
        transactionId: String, pinCode: String, timeStamp: String, context: Context?
    ): GoLootLoSubUnSubRequest {
        // The arguments are positional, so their order must match the constructor's parameter
        // order exactly or fields will be silently swapped.
        val goLootLoSubUnSubRequest = GoLootLoSubUnSubRequest(
            actionString, fcm_id, network, offerName, postPaidCode,
            sourceAdId, discountID, productType, productName,
            serviceCode, serviceGroup, sessionID, type, ucType,
            waridCode, transactionId, pinCode
        )
        if (context != null && AppUtils.isMsaEnabled()) {
            goLootLoSubUnSubRequest.requestHeaders =
                RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            // Must be set before buildRequestConfig, which is given the timestamp read back from
            // this object.
            goLootLoSubUnSubRequest.timeStamp = timeStamp
            // Built only after the headers and timestamp are assigned, so the object it receives
            // already contains them.
            val requestString = AppUtils.toRequestString(goLootLoSubUnSubRequest)
            val requestConfig = AppUtils.buildRequestConfig(
                goLootLoSubUnSubRequest,
                goLootLoSubUnSubRequest.timeStamp.toString()
            )
            // Only the encoded request and its config are sent
            return GoLootLoSubUnSubRequest().apply {
                this.requestConfig = requestConfig
                this.requestString = requestString
            }
        }
        return goLootLoSubUnSubRequest
    }

    /**
     * Builds the analytics copy of the bundle, copying each field only when it is non-empty so the
     * OfferObject defaults stay in place otherwise. A null bundle gives an object whose only set
     * field is type. The discount id fills both offerId and productCode.
     */
    private fun getOfferData(selectedBundles: Bundles?): OfferObject {
        val offerObject = OfferObject()

        if (AppUtils.isNotNullOrEmpty(selectedBundles?.serviceGroup)) {
            offerObject.serviceGroup = selectedBundles?.serviceGroup!!
        }
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.serviceCode)) {
            offerObject.serviceCode = selectedBundles?.serviceCode!!
        }
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.offerNameEn)) {
            offerObject.offerName = selectedBundles?.offerNameEn!!
        }
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.productType)) {
            offerObject.productType = selectedBundles?.productType!!
        }
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.discountId)) {
            offerObject.offerId = selectedBundles?.discountId!!
        }
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.discountId)) {
            offerObject.productCode = selectedBundles?.discountId!!
        }
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.productName)) {
            offerObject.productName = selectedBundles?.productName!!
        }
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.validity)) {
            offerObject.validity = selectedBundles?.validity!!
        }
        if (AppUtils.isNotNullOrEmpty(selectedBundles?.priceToCheck)) {
            // Price is what the success handler later deducts from the prepaid balance, and it is
            // also needed before a purchase is tracked.
            offerObject.price = selectedBundles?.priceToCheck
        }

        // Type is set to "Data" whatever bundle was chosen.
        offerObject.type = "Data"

        return offerObject

    }
    /*====================
                Request (Api) Helper Ends
    =======================*/


    /*====================
               Success/Failure Generic Starts
   =======================*/
    private fun onApiSuccess(
        resultResponse: ResponseBody?, context: Context, listener: onGoLootloSubUnsubListener,
        timeStamp: String, actionString: String, offerData: OfferObject?, sourceOfferRec: String
    ) {
        // Reading the body consumes it, so this string is the only copy, and both parsing and the
        // hash check work from it.
        val jsonStringResponse = resultResponse?.string()
        // A null body or any parse error leaves result null. The code and message below are then
        // resolved from null fields, and the hash check decides what happens next.
        val result: GoLootLoSubUnSubResponse? = jsonStringResponse?.let {
            try {
                // convert to java class Object From Json String
                AppUtils.mMoshiWithAdapter.adapter(GoLootLoSubUnSubResponse::class.java)
                    .fromJson(it)!!
            } catch (e: Exception) {
                null
            }
        }

        // Code and message are each resolved from the pair of fields the response may use, and
        // they are needed for both the analytics log and the failure paths.
        val finalResultCode = AppUtils.resolveResultCode(result?.resultCode, result?.responseCode)
        val finalErrorMsg = AppUtils.resolveMessage(result?.msg, result?.responseDesc)
        // Check MSA error or Hash is not matched
        if (msaResponseHashMatch(jsonStringResponse, result, timeStamp, finalResultCode, finalErrorMsg, listener, context)) {
            // API Success and Response Success
            if (AppUtils.isSuccessCode(result?.resultCode, result?.responseCode))
                // The success and failure branches are chosen from the two code fields, which are
                // checked together here.
                loadNetWorkSuccessData(context, result, offerData, actionString, finalResultCode,
                    listener, sourceOfferRec)
                // API Success but Response Failed
            else
                loadNetWorkFailedData(context, result, offerData, finalResultCode, finalErrorMsg,
                    listener, sourceOfferRec, actionString)
        } else {
            // Reached for an invalid body, a special-case code or a hash mismatch. Any specific
            // handling has already been done in msaResponseHashMatch, so the listener only gets
            // the generic network error.
            listener.onGoLootloSubUnsubFailure(context.getString(
                R.string.error_msg_network))
            return
        }
    }

    /**
     * Maps a transport error to a listener message and an analytics log entry. A 417 response
     * shows the server's description from its error body when one is present. Any other HTTP error
     * shows the network error with its status code appended, and every other throwable shows the
     * plain network error.
     */
    private fun onApiFailed(
        error: Throwable, context: Context, listener: onGoLootloSubUnsubListener
    ) {
        try {
            // Direct Check if Status Code is 417
            if (error is HttpException && error.code() == 417) {
                //Convert Error String to Model Class
                val listCoverageType: Type = GoLootLoSubUnsubApiOnApiFailedTypeClosure().type
                val gson = Gson()
                // If this parse throws, the catch below reports the generic network error.
                val jsonResponse: SymeBexResponse? =
                    gson.fromJson(error.response()?.errorBody()?.charStream(), listCoverageType)
                // Check Response is not null
                if (AppUtils.isNotNullOrEmpty(jsonResponse?.responseDesc)) {
                    // The server's description is passed on to the user unchanged.
                    listener.onGoLootloSubUnsubFailure(jsonResponse?.responseDesc!!)
                } else {
                    listener.onGoLootloSubUnsubFailure(context.getString(
                        R.string.error_msg_network))
                }
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(), AnalyticsParams.failure(), jsonResponse?.responseDesc,
                    AppConfig.appVersion(), AnalyticsParams.platform(), "thirdpartyservices/golootlosubunsub",
                    "golootlo/subUnsub/1.0.0/golootlosubunsub", ""
                )
                return
            } else if (error is HttpException) {
                // The error_code_foramt resource is formatted with the status code, so a 500
                // response shows the network error text followed by that resource with 500 filled
                // in.
                listener.onGoLootloSubUnsubFailure(context.getString(
                    R.string.error_msg_network) + context.getString(
                    R.string.error_code_foramt, error.code()))
                AnalyticsLogger.logRequestEvent(
                    error.code().toString(), AnalyticsParams.failure(), error.message.toString(),
                    AppConfig.appVersion(), AnalyticsParams.platform(), "thirdpartyservices/golootlosubunsub",
                    "golootlo/subUnsub/1.0.0/golootlosubunsub", ""
                )
                return
            } else {
                // Covers throwables that are not HTTP errors, such as failures before any response
                // arrives, and these are logged with the fixed code string "404".
                listener.onGoLootloSubUnsubFailure(context.getString(
                    R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "404", AnalyticsParams.failure(), error.message.toString(), AppConfig.appVersion(),
                    AnalyticsParams.platform(),
                    "thirdpartyservices/golootlosubunsub",
                    "golootlo/subUnsub/1.0.0/golootlosubunsub",
                    ""
                )
                return
            }
        } catch (e: Exception) {
            // Handles any exception thrown inside the branches above, including a failed parse of
            // the 417 body.
            listener.onGoLootloSubUnsubFailure(context.getString(
                R.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.failure(),
                context.getString(R.string.error_msg_network),
                AppConfig.appVersion(),
                AnalyticsParams.platform(),
                "thirdpartyservices/golootlosubunsub",
                "golootlo/subUnsub/1.0.0/golootlosubunsub",
                ""
            )
            return
        }
    }
    /*====================
                 Success/Failure Generic Ends
    =======================*/

    private fun msaResponseHashMatch(
        jsonStringResponse: String?,
        result: GoLootLoSubUnSubResponse?,
        timeStamp: String,
        finalResultCode: String,
        finalErrorMsg: String,
        listener: onGoLootloSubUnsubListener,
        context: Context
    ): Boolean {
        // Returns true only for a valid body whose hash matches the request timestamp (the caller
        // tells success from refusal). Special-case codes and hash mismatches are handled and
        // logged here, so the caller must not report them again beyond the generic failure.
        if (AppUtils.isValidResponse(jsonStringResponse)) {
            // Check if ResultCode is one of the special-case error codes
            if (result != null && ApiSpecialCases.isResultCodeMatch(result.resultCode, result.responseCode)) {
                // The special-case handler receives both raw codes plus the resolved message, and
                // acts on them in place of the normal failure path.
                ApiSpecialCases.generalAPiUseCase(context, result.resultCode, result.responseCode, AppUtils.resolveMessage(result.msg, result.responseDesc))
                AnalyticsLogger.logRequestEvent(
                    finalResultCode, AnalyticsParams.failure(), finalErrorMsg, AppConfig.appVersion(),
                    AnalyticsParams.platform(),
                    "thirdpartyservices/golootlosubunsub",
                    "golootlo/subUnsub/1.0.0/golootlosubunsub",
                    ""
                )
                return false
            }
            // Match MSA hash
            else if (!AppUtils.isResponseHashMatched(jsonStringResponse, timeStamp)) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context, context.getString(R.string.error_msg_network))
                AnalyticsLogger.logRequestEvent(
                    "444", AnalyticsParams.failure(), ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.appVersion(),
                    AnalyticsParams.platform(),
                    "thirdpartyservices/golootlosubunsub",
                    "golootlo/subUnsub/1.0.0/golootlosubunsub",
                    ""
                )
                return false
            } else return true
        }
        // A body that fails isValidResponse returns false here without any logging. The caller
        // then reports the generic network error.
        return false
    }

    /**
     * Only prepaid subscriptions that have a price change the balance. The cached balance and the
     * offer price go through deductAmount, and the result is stored back and saved with
     * updateUserBalance. After the listener is called, the subscribed-offers and user-scoped VAS
     * caches are expired. Analytics then record a subscribe or unsubscribe success along with the
     * request log.
     */
    private fun loadNetWorkSuccessData(
        context: Context, result: GoLootLoSubUnSubResponse?, offerData: OfferObject?,
        actionString: String, finalResultCode: String, listener: onGoLootloSubUnsubListener,
        sourceOfferRec: String
    ) {
        // Deduct Amount from User Balance Model and Update it to Data Manager
        if (DataManager.getInstance().isPrepaid() && actionString.equals("subscribe", true)) {
            // Update Balance
            if (AppUtils.isNotNullOrEmpty(offerData?.price)) {
                // Deduct Amount from Balance
                DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance = AppUtils.deductAmount(
                    DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance,
                    offerData?.price
                )
                // Update Data
                DataManager.getInstance().updateUserBalance(
                    context, DataManager.getInstance().getUserBalance()
                )
            }
        }

        // A null parsed result is reported as a failure with an empty message, even though the
        // response code counted as success.
        result?.let {
            listener?.onGoLootloSubUnsubSuccess(it)
        } ?: listener?.onGoLootloSubUnsubFailure("")

        // Expire Subscribe Offer Cache
        NetworkCacheManager.expireCacheData(
            context, "key_subscribed_offer",
            CacheUtils.CacheTime.CACHE_TIME_SUBSCRIBE_OFFERS, CacheUtils.CacheTime.TIME_1_MILLI_SECOND, false)

        // EXPIRE VAS OFFERS CACHE
        NetworkCacheManager.expireCacheData(
            context, context.buildUserCacheKey(
                "key_vas_offers_more_services"),
            CacheUtils.CacheTime.CACHE_TIME_VAS_OFFERS_MORE_SERVICES, CacheUtils.CacheTime.TIME_3_MINUTES, false
        )

        // Check Action type if its subscribe then Purchase event with value
        if ("subscribe".equals(actionString, true)) {
            // The dialog is reset to its default state only for subscribe actions, matched without
            // regard to case.
            DialogHelper.update(context, DialogHelper.defaultState())
            // Check Object is not null
            if (AppUtils.isNotNullOrEmpty(offerData?.offerId) && AppUtils.isNotNullOrEmpty(offerData?.price)) {
                // Purchase tracking runs only when both the offer id and the price are non-empty.
                // For example, a bundle with no discount id is never tracked as a purchase.
                AnalyticsTracker.trackOfferPurchaseAll(
                    "Offer", offerData?.offerId!!,
                    offerData?.price!!, offerData
                )
                AnalyticsTracker.logFacebookParam(
                    "Subscribe",
                    "fb_order_id",
                    offerData?.offerId!!
                )
            }
            // Any action other than "subscribe", ignoring case, is recorded as an unsubscribe
            // here.
            AnalyticsTracker.trackOfferEventDefault(
                context, AnalyticsEvent.subscribeSuccess(),
                offerData, false, sourceOfferRec, "Success"
            )
        } else
            AnalyticsTracker.trackOfferEventDefault(context, AnalyticsEvent.unsubscribeSuccess(),
                offerData, false, sourceOfferRec, "Success")

        // Logs the resolved result code as a success, whichever action was taken.
        AnalyticsLogger.logRequestEvent(
            finalResultCode, AnalyticsParams.success(),AnalyticsParams.successMessage(), AppConfig.appVersion(),
            AnalyticsParams.platform(),"thirdpartyservices/golootlosubunsub",
            "golootlo/subUnsub/1.0.0/golootlosubunsub", ""
        )
    }

    /**
     * Shows the server's message when there is one, or the localized network error otherwise, and
     * then records a subscribe or unsubscribe failure event and the request log.
     */
    private fun loadNetWorkFailedData(
        context: Context, result: GoLootLoSubUnSubResponse?, offerData: OfferObject?,
        finalResultCode: String, finalErrorMsg: String, listener: onGoLootloSubUnsubListener,
        sourceOfferRec: String, actionString: String
    ) {
        //Check ServiceModel MSG is Empty or not
        var errorValue = AppUtils.resolveMessage(result?.msg, result?.responseDesc)
        if (AppUtils.isNotNullOrEmpty(errorValue))
            listener?.onGoLootloSubUnsubFailure(errorValue)
        else {
            listener?.onGoLootloSubUnsubFailure(context.getString(R.string.error_msg_network))
            // Only the analytics event gets "-"; the listener has already received the localized
            // fallback.
            errorValue = "-"
        }

        // Check Action type if its subscribe then Purchase event with value
        if ("subscribe".equals(actionString, true))
            // The failure event carries the shown message, or "-" when the server sent none.
            AnalyticsTracker.trackOfferEventDefault(
                context, AnalyticsEvent.subscribeFailure(), offerData, false, sourceOfferRec, errorValue
            )
        else
            AnalyticsTracker.trackOfferEventDefault(context, AnalyticsEvent.unsubscribeFailure(), offerData,
                false, sourceOfferRec, errorValue)

        // Logs finalErrorMsg, which is resolved the same way as errorValue but without the "-"
        // fallback.
        AnalyticsLogger.logRequestEvent(
            finalResultCode, AnalyticsParams.failure(), finalErrorMsg, AppConfig.appVersion(),
            AnalyticsParams.platform(), "thirdpartyservices/golootlosubunsub",
            "golootlo/subUnsub/1.0.0/golootlosubunsub",
            ""
        )
}
}
