/*
 * Sends an invite for a receiver number to the server and reports the outcome to an
 * InviteFriendListeners while logging analytics events. requestToSendInvite gates the call on
 * connectivity and a safe-mode flag. requestApiCall then builds the body with createInviteRequest,
 * runs the call on the IO scheduler and handles the reply on the main thread. A parsed reply
 * passes through msaResponseHashMatch and is routed by result code to loadNetworkSuccessData or
 * loadNetworkFailedData; transport errors go to onApiLoadFailed. One timestamp made in
 * requestApiCall is used both to sign the request and to verify the reply, so both steps must see
 * the same value.
 */
package com.galbenia.jazzworld.data.network.genericapis.invite_friend

import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.AppConfig
import app.analytics.MgmContactEvents
import app.analytics.MgmInviteEvents
import analytics.MgmInviteSuccessEvents
import app.analytics.ScreenNames
import android.content.Context
import com.google.gson.Gson
import com.galbenia.jazzworld.AppResources
import com.galbenia.jazzworld.data.appmodels.dashboard.models.response.ApiCallsSafeMode
import com.galbenia.jazzworld.appmodels.invitenumber.Data
import com.galbenia.jazzworld.appmodels.invitenumber.InviteNumberRequest
import com.galbenia.jazzworld.appmodels.invitenumber.InviteNumberResponse
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.apispecialcases.ApiSpecialCases
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.rxjava3.disposables.Disposable
import retrofit2.HttpException
import app.util.ApiHelper
import app.util.AppConstants
import app.util.AppUtils
import app.util.RootValues
import app.util.resolveApiCacheTime
import javax.inject.Inject

class InviteFriendRemoteDataSource @Inject constructor(val context: Context) {
    /**
     * Holds the subscription from the latest requestApiCall. It is lateinit, so reading it before
     * the first network call throws UninitializedPropertyAccessException, and each call replaces
     * the reference.
     */
    lateinit var disposable: Disposable

    /**
     * Records how the receiver number was chosen; requestToSendInvite passes either the contacts
     * value or the typed-number value.
     */
    private fun MGMContactSlectedEventLogs(optionsChoosen: String) {
        val params = hashMapOf<String, String>()
        params[MgmContactEvents.numberChosedMethodKey] = optionsChoosen
        AnalyticsTracker.logMgmContactSelectedEvent(params)
    }

    /**
     * Logs nothing when the reason is empty, which is why callers that may lack a server message
     * pass the generic network error text instead.
     */
    private fun MGMSentInviteFailureEventLogs(failurReason: String) {
        if (AppUtils.isNotEmptyString(failurReason)) {
            val params = hashMapOf<String, String>()
            params[MgmInviteEvents.failureReasonKey] = failurReason
            AnalyticsTracker.logMgmInviteFailureEvent(params)
        }
    }

    private fun MGMSentInviteSuccessEventLogs() {
        val params = hashMapOf<String, String>()
        params[MgmInviteSuccessEvents.successKey] = MgmInviteSuccessEvents.successValue
        AnalyticsTracker.logMgmInviteSuccessEvent(params)
    }

    /**
     * Builds the invite body. Network and type fall back to an empty string when no user data is
     * loaded. With MSA enabled, the full request gets root headers, the sender number and the
     * timestamp, and is then serialized and signed; the returned object is a new request holding
     * only those two strings. With MSA off, the plain request is sent without headers, sender or
     * timestamp.
     */
    private fun createInviteRequest(receiverMsisdn: String, timeStamp: String): InviteNumberRequest {
        val network = DataManager.getInstance().getUserData()?.network ?: ""
        val type = DataManager.getInstance().getUserData()?.type ?: ""
        val sessionId = AnalyticsParams.getSessionId()

        var msisdn = ""
        // The sender number comes from the parent user and stays empty when that number is missing
        // or empty; the non-null assertion below relies on this check.
        if (AppUtils.isNotEmptyString(DataManager.getInstance().getParentUserData()?.msisdn)) {
            msisdn = DataManager.getInstance().getParentUserData()?.msisdn!!
        }
        val inviteNumberRequest = InviteNumberRequest(
            sessionId,
            AppUtils.toPakistaniNumber(receiverMsisdn),
            type,
            network
        )
        return if (AppUtils.isMsaEnabled()) {
            inviteNumberRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
            inviteNumberRequest.senderMsisdn = msisdn
            inviteNumberRequest.timeStamp = timeStamp
            // Serializing and signing come after the three assignments above, so both the JSON and
            // the signature cover headers, sender and timestamp. The timestamp passed to signing
            // is the same string later used to verify the reply.
            val jsonString = AppUtils.toJsonString(inviteNumberRequest)
            val signature = AppUtils.signPayload(inviteNumberRequest, inviteNumberRequest.timeStamp.toString())
            // In MSA mode only the serialized request and its signature are sent
            InviteNumberRequest().apply {
                requestConfig = signature
                requestString = jsonString
            }
        } else {
            inviteNumberRequest
        }
    }

    private fun loadNetworkSuccessData(
        inviteFriednResult: InviteNumberResponse?,
        finalResultCode: String,
        listeners: InviteFriendListeners
    ) {
        // The listener gets the referral code only when data is present, for example after
        // dataString was parsed in MSA mode; the success event and the request log are written
        // either way.
        if (inviteFriednResult?.data != null) {
            listeners.inviteFriendSuccess(inviteFriednResult?.data?.referralCode)
        }
        MGMSentInviteSuccessEventLogs()
        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.successCategory,
            AnalyticsParams.successMessage,
            AppConfig.getDeviceId(),
            AnalyticsParams.platform,
            "onboarding/sendinvite",
            "jazzecare/1.0.0/sendinvite",
            ""
        )
    }

    private fun loadNetworkFailedData(
        inviteFriednResult: InviteNumberResponse?,
        finalResultCode: String,
        finalErrorMsg: String?,
        listeners: InviteFriendListeners
    ) {
        // The listener receives the server text picked by validOf even when it is empty, while the
        // failure event falls back to the generic network error so that something is still logged.
        val error = AppUtils.validOf(inviteFriednResult?.msg, inviteFriednResult?.responseDesc)
        listeners.inviteFriendFailed(error)
        if (AppUtils.isNotEmptyString(error)) {
            MGMSentInviteFailureEventLogs(error)
        } else {
            MGMSentInviteFailureEventLogs(context.getString(AppResources.string.error_msg_network))
        }

        AnalyticsLogger.logRequestEvent(
            finalResultCode,
            AnalyticsParams.eventCategory,
            finalErrorMsg,
            AppConfig.getDeviceId(),
            AnalyticsParams.platform,
            "onboarding/sendinvite",
            "jazzecare/1.0.0/sendinvite",
            ""
        )
    }

    /**
     * Returns true when MSA is off, or when the code is not a special case, the signature verifies
     * and dataString is present; every other path makes the caller report a generic failure.
     */
    private fun msaResponseHashMatch(
        inviteFriednResult: InviteNumberResponse?,
        jsonStringResponse: String,
        finalResultCode: String,
        finalErrorMsg: String,
        timeStamp: String
    ): Boolean {
        // With MSA off the response is taken as it is.
        if (!AppUtils.isMsaEnabled()) {
            return true
        }
        // A result code that ApiSpecialCases recognises is handed to its general handler with the
        // server message, then logged. Clearing data and returning false turns it into a failure,
        // so the caller also reports the generic network error.
        if (ApiSpecialCases.isResultCodeMatch(inviteFriednResult?.resultCode, inviteFriednResult?.responseCode)) {
            ApiSpecialCases.generalAPiUseCase(
                context,
                inviteFriednResult?.resultCode,
                inviteFriednResult?.responseCode,
                AppUtils.validOf(inviteFriednResult?.msg, inviteFriednResult?.responseDesc)
            )
            AnalyticsLogger.logRequestEvent(
                finalResultCode, AnalyticsParams.eventCategory, finalErrorMsg, AppConfig.getDeviceId(), AnalyticsParams.platform,
                "onboarding/sendinvite", "jazzecare/1.0.0/sendinvite", ""
            )
            inviteFriednResult?.data = null
            return false
        }
        // The raw response text is checked against the request timestamp. On mismatch,
        // MsaAPIsResponseHandler is notified and the request is logged with code 444 and the
        // hash-mismatch constant.
        if (!AppUtils.verifyResponseSignature(jsonStringResponse, timeStamp)) {
            MsaAPIsResponseHandler.onMSAResponseHashMisMatch(context, context.getString(AppResources.string.error_msg_network))
            AnalyticsLogger.logRequestEvent(
                "444", AnalyticsParams.eventCategory, ApiConstant.MSA_HASH_NOT_MATCHED, AppConfig.getDeviceId(), AnalyticsParams.platform,
                "onboarding/sendinvite", "jazzecare/1.0.0/sendinvite", ""
            )
            inviteFriednResult?.data = null
            return false
        }
        // In MSA mode the payload arrives as a JSON string in dataString and is parsed into Data
        // here. A parse error leaves data null but still returns true, so the caller goes on to
        // the result-code check.
        if (AppUtils.isNotEmptyString(inviteFriednResult?.dataString)) {
            inviteFriednResult?.data = try {
                inviteFriednResult?.dataString?.let {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(it)!!
                }
            } catch (e: Exception) {
                null
            }
            return true
        }
        return false
    }

    private fun onApiLoadFailed(error: Throwable?, listeners: InviteFriendListeners) {
        try {
            // A null error skips this block and reaches the elvis branch below, which reports
            // AppConstants.internetErrorKey instead of a display message.
            error?.let {
                // 417 carries a JSON body with a server description; it is shown when
                // non-empty, otherwise the generic network error is shown.
                if (error is HttpException && error.code() == 417) {
                    // The error body is read as a character stream and parsed with Gson; malformed
                    // JSON makes Gson throw, which lands in the catch block below.
                    val gson = Gson()
                    val type = InviteResponseTypeToken().type
                    val listingPaginationResponse: InviteNumberResponse? =
                        gson.fromJson(error.response()?.errorBody()?.charStream(), type)
                    if (AppUtils.isNotEmptyString(listingPaginationResponse?.responseDesc))
                        listeners.inviteFriendFailed(listingPaginationResponse?.responseDesc)
                    else
                        listeners.inviteFriendFailed(context.getString(AppResources.string.error_msg_network))
                    // The failure event always logs the generic network text, while the request
                    // log gets the parsed responseDesc, which may be null.
                    val finalErrorMsg = context.getString(AppResources.string.error_msg_network)
                    MGMSentInviteFailureEventLogs(finalErrorMsg)
                    val finalResultCode = error.code().toString()
                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.eventCategory,
                        listingPaginationResponse?.responseDesc,
                        AppConfig.getDeviceId(),
                        AnalyticsParams.platform,
                        "onboarding/sendinvite",
                        "jazzecare/1.0.0/sendinvite",
                        ""
                    )
                    return@let
                }
                if (error is HttpException) {
                    // Other HTTP errors show the generic text followed by the formatted code; for
                    // example, a 500 response appends error_code_foramt filled with 500. Only the
                    // request log is written here, with the HTTP code and the exception message.
                    listeners.inviteFriendFailed(context.getString(AppResources.string.error_msg_network) + context.getString(AppResources.string.error_code_foramt, error.code()))
                    val finalResultCode = error.code().toString()
                    val errorMessage = error.message.toString()

                    AnalyticsLogger.logRequestEvent(
                        finalResultCode,
                        AnalyticsParams.eventCategory,
                        errorMessage,
                        AppConfig.getDeviceId(),
                        AnalyticsParams.platform,
                        "onboarding/sendinvite",
                        "jazzecare/1.0.0/sendinvite",
                        ""
                    )
                } else {
                    // Any other Throwable shows the generic message and is logged under result
                    // code 404 with the exception's own message.
                    listeners.inviteFriendFailed(context.getString(AppResources.string.error_msg_network))
                    val errorMessage = error.message.toString()
                    val finalErrorMsg = context.getString(AppResources.string.error_msg_network)
                    MGMSentInviteFailureEventLogs(finalErrorMsg)
                    AnalyticsLogger.logRequestEvent(
                        "404",
                        AnalyticsParams.eventCategory,
                        errorMessage,
                        AppConfig.getDeviceId(),
                        AnalyticsParams.platform,
                        "onboarding/sendinvite",
                        "jazzecare/1.0.0/sendinvite",
                        ""
                    )
                }
                // This return leaves the whole function because let is inline. The return@let
                // above yields Unit, which is non-null, so the elvis call on the next line runs
                // only when error is null.
                return
            } ?: listeners.inviteFriendFailed(AppConstants.internetErrorKey)
        } catch (e: Exception) {
            // Any exception raised while handling the error, including a failed 417 body parse,
            // ends here with the generic message, the failure event and a 404 request log.
            listeners.inviteFriendFailed(context.getString(AppResources.string.error_msg_network))
            val finalErrorMsg = context.getString(AppResources.string.error_msg_network)
            MGMSentInviteFailureEventLogs(finalErrorMsg)
            AnalyticsLogger.logRequestEvent(
                "404",
                AnalyticsParams.eventCategory,
                context.getString(AppResources.string.error_msg_network),
                AppConfig.getDeviceId(),
                AnalyticsParams.platform,
                "onboarding/sendinvite",
                "jazzecare/1.0.0/sendinvite",
                ""
            )
        }
    }

    private fun requestApiCall(receiverMsisdn: String, listeners: InviteFriendListeners) {
        val requestUrl = ApiHelper.resolveEndpoint(
            "jazzecare/1.0.0/sendinvite",
            "onboarding/sendinvite"
        )
        // Milliseconds since the epoch, as a string; this single value feeds both the signature in
        // createInviteRequest and the verification in msaResponseHashMatch.
        val timeStamp = System.currentTimeMillis().toString()
        val inviteNumberRequest = createInviteRequest(receiverMsisdn, timeStamp)
        // The transformer subscribes on the IO scheduler and observes on the main thread, so both
        // handlers, and every listener callback they make, run on the main thread.
        disposable = ApiClient.getNewApiClientInstance().serverAPI
            .getRefferalCode(requestUrl, inviteNumberRequest)
            .compose(IoSchedulersTransformer())
            .subscribe(
                { responseBody ->
                    val jsonStringResponse = responseBody.string()
                    // The body is read into a string once, so the same text can be both parsed and
                    // signature-checked. A body Moshi cannot parse becomes null, and later steps
                    // read its fields through safe calls.
                    val inviteFriednResult: InviteNumberResponse? = try {
                        Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(InviteNumberResponse::class.java).fromJson(jsonStringResponse)!!
                    } catch (e: Exception) {
                        null
                    }
                    // Code and message are each taken from whichever of the two paired fields
                    // AppUtils picks, and are reused for analytics in every branch below.
                    val finalResultCode =
                        AppUtils.firstOf(inviteFriednResult?.resultCode, inviteFriednResult?.responseCode)
                    val finalErrorMsg =
                        AppUtils.validOf(inviteFriednResult?.msg, inviteFriednResult?.responseDesc)
                    val msaHashMatch =
                        msaResponseHashMatch(inviteFriednResult, jsonStringResponse, finalResultCode, finalErrorMsg, timeStamp)
                    // A false result, from a special code, a signature mismatch or an empty
                    // dataString in MSA mode, ends the flow with the generic network error.
                    if (!msaHashMatch) {
                        listeners.inviteFriendFailed(context.getString(AppResources.string.error_msg_network))
                        return@subscribe
                    }
                    // Codes accepted by AppUtils.isSpecialCode take the success path; every other
                    // code goes to the failure handler with the server message.
                    if (AppUtils.isSpecialCode(inviteFriednResult?.resultCode, inviteFriednResult?.responseCode)) {
                        loadNetworkSuccessData(inviteFriednResult, finalResultCode, listeners)
                    } else {
                        loadNetworkFailedData(
                            inviteFriednResult,
                            finalResultCode,
                            finalErrorMsg,
                            listeners
                        )
                    }
                },
                { error ->
                    onApiLoadFailed(error, listeners)
                }
            )
    }

    /**
     * A missing connection returns the no-connectivity message before anything is logged.
     * Otherwise the selection method is logged, and a non-Jazz login shows the guest restriction
     * without stopping the request. A safe-mode value of 1 for this endpoint returns the generic
     * error before any network call.
     */
    fun requestToSendInvite(receiverMsisdn: String, numberSelectedFromContact: Boolean, listeners: InviteFriendListeners) {
        if (!AppUtils.isNetworkAvailable(context)) {
            listeners.inviteFriendFailed(context.getString(AppResources.string.error_msg_no_connectivity))
            return
        }
        if (numberSelectedFromContact) {
            MGMContactSlectedEventLogs(MgmContactEvents.contactsValue)
        } else
            MGMContactSlectedEventLogs(MgmContactEvents.enterNumberValue)

        if (AppUtils.isNetworkAvailable(context) && DataManager.getInstance().isNonJazzLogin()) {
            AppUtils.showGuestRestriction(null, ScreenNames.inviteAFriendScreen, false)
        }
        val safeModeData = resolveApiCacheTime("onboarding/sendinvite", CacheUtils.CacheTime.TIME_1_MINUTES).component1()
        // Kotlin's nullable String equals treats a null safeMode as not equal, so missing
        // safe-mode data lets the request proceed.
        if (safeModeData?.safeMode.equals("1")) {
            listeners.inviteFriendFailed(context.getString(AppResources.string.error_msg_network))
            return
        }
        requestApiCall(receiverMsisdn, listeners)
    }
}
