/*
 * Performs the header-enrichment login call and turns its outcome into listener callbacks, stored
 * user data and analytics events. requestLoginWithHeaderEnrichment builds the request and
 * subscribes to the API. When MSA is enabled it first wraps the request as a signed JSON string.
 * The raw body goes to onApiSuccess and errors go to onApiLoadFailed. onApiSuccess parses the body
 * and handles token-refresh codes. Under MSA it also verifies the response signature against the
 * request timestamp and parses the nested data string. It then hands off to
 * resultForLoginWithHeadeEnrichment. On a success code, user fields are decrypted in place before
 * processOnLoginSucessHE stores them, so the cache and DataManager receive plaintext; outcomes
 * reach the caller through OnHeaderEnrichmentListeners.
 */
package com.galbenia.jazzworld.data.network.genericapis.welcome

import io.reactivex.rxjava3.disposables.Disposable
import app.analytics.AnalyticsLogger
import app.analytics.AnalyticsParams
import app.analytics.AnalyticsTracker
import app.analytics.ScreenNames2
import android.app.Activity
import android.content.Context
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.reponse.ResponseLoginWithHeaderEnrichment
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.request.RequestLoginWithHeaderEnrichment
import com.galbenia.jazzworld.data.appmodels.requestheaders.RootRequestHeaders
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.ApiConstant
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.galbenia.jazzworld.data.network.genericapis.refreshtoken.TokenRefreshAPI
import com.galbenia.jazzworld.data.network.genericapis.refreshtoken.TokenRefreshScenarioHandle
import com.galbenia.jazzworld.data.network.security.EncryptionServices
import com.galbenia.jazzworld.shared.utils.custom.CustomStringAdapterFactory
import app.ratings.DialogHelper
import javax.inject.Inject
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.ResponseBody
import retrofit2.HttpException
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import app.util.OtpUsecaseCodes
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues

/**
 * The injected context supplies strings and preferences. The token-refresh path in onApiSuccess
 * casts it to Activity, so that path needs an Activity context.
 */
class HeaderEnrichmentRemoteDataSource @Inject constructor(val context: Context) {

    /**
     * Holds the subscription of the most recent request; each call to
     * requestLoginWithHeaderEnrichment replaces it.
     */
    private var disposable: Disposable? = null

    /**
     * True only when the response has a non-null, non-empty linked-account list; a null response,
     * data or list counts as size 0. decryptLinkedAccountsInfo relies on this before asserting the
     * size non-null.
     */
    private fun checkLinkedAccounts(response: ResponseLoginWithHeaderEnrichment?): Boolean =
        (response?.data?.linkedAccounts?.size ?: 0) > 0

    /**
     * Decrypts the date of birth with the DataManager user-model key. An empty field is left
     * alone. If decryption yields an empty string the encrypted value is kept, so a failed decrypt
     * leaves ciphertext rather than blanking the field; name and location follow the same rule.
     */
    private fun decryptDOB(response: ResponseLoginWithHeaderEnrichment?) {
        if (AppUtils.isNotEmptyString(response?.data?.dob)) {
            AppLogger.logDebug("TAG_ENCRYPTION", "decryptDOB:" + response?.data?.dob)
            val desEncryption =
                EncryptionServices.decrypt(response?.data?.dob!!, DataManager.instance.keyUserModel())
            if (AppUtils.isNotEmptyString(desEncryption)) {
                response?.data?.dob = desEncryption
            }
        }
    }

    /**
     * Same rule as decryptDOB, applied to the linked account at index i; the caller keeps i within
     * the list.
     */
    private fun decryptDOBFromLinkedAccounts(response: ResponseLoginWithHeaderEnrichment, i: Int) {
        if (AppUtils.isNotEmptyString(response.data?.linkedAccounts?.get(i)?.dob)) {
            AppLogger.logDebug(
                "TAG_ENCRYPTION",
                "decryptDOBFromLinkedAccounts:" + response.data?.linkedAccounts?.get(i)?.dob
            )
            val desEncryption =
                EncryptionServices.decrypt(
                    response.data?.linkedAccounts?.get(i)?.dob!!,
                    DataManager.instance.keyUserModel()
                )
            if (AppUtils.isNotEmptyString(desEncryption)) {
                response.data?.linkedAccounts?.get(i)?.dob = desEncryption
            }
        }
    }

    /**
     * Visits every linked account by index, decrypting its name, date of birth and location in
     * turn. With no linked accounts the loop is never reached, so the size assertion cannot meet a
     * null list.
     */
    private fun decryptLinkedAccountsInfo(response: ResponseLoginWithHeaderEnrichment?) {
        if (checkLinkedAccounts(response)) {
            for (i in 0 until response?.data?.linkedAccounts?.size!!) {
                decryptNameFromLinkedAccounts(response, i)
                decryptDOBFromLinkedAccounts(response, i)
                decryptLocationFromLinkedAccounts(response, i)
            }
        }

    }

    /**
     * Decrypts the top-level location in place, keeping the original when the result is empty.
     */
    private fun decryptLocation(response: ResponseLoginWithHeaderEnrichment?) {
        if (AppUtils.isNotEmptyString(response?.data?.location)) {
            val desEncryption =
                EncryptionServices.decrypt(response?.data?.location!!, DataManager.instance.keyUserModel())
            if (AppUtils.isNotEmptyString(desEncryption)) response.data?.location = desEncryption
        }
    }

    private fun decryptLocationFromLinkedAccounts(response: ResponseLoginWithHeaderEnrichment, i: Int) {
        if (AppUtils.isNotEmptyString(response.data?.linkedAccounts?.get(i)?.location)) {
            val desEncryption = EncryptionServices.decrypt(
                response.data?.linkedAccounts?.get(i)?.location!!,
                DataManager.instance.keyUserModel()
            )
            if (AppUtils.isNotEmptyString(desEncryption)) {
                response.data?.linkedAccounts?.get(i)?.location = desEncryption
            }
        }
    }

    /**
     * Decrypts the top-level name in place, keeping the original when the result is empty.
     */
    private fun decryptName(response: ResponseLoginWithHeaderEnrichment?) {
        if (AppUtils.isNotEmptyString(response?.data?.name)) {
            val desEncryption =
                EncryptionServices.decrypt(response?.data?.name!!, DataManager.instance.keyUserModel())
            if (AppUtils.isNotEmptyString(desEncryption)) response?.data?.name = desEncryption
        }
    }

    /**
     * Decrypts the name of the linked account at index i, keeping the original when the result is
     * empty.
     */
    private fun decryptNameFromLinkedAccounts(
        response: ResponseLoginWithHeaderEnrichment,
        i: Int
    ) {
        if (AppUtils.isNotEmptyString(response.data?.linkedAccounts?.get(i)?.name)) {
            val desEncryption = EncryptionServices.decrypt(
                response.data?.linkedAccounts?.get(i)?.name!!,
                DataManager.instance.keyUserModel()
            )
            if (AppUtils.isNotEmptyString(desEncryption)) {
                response.data?.linkedAccounts?.get(i)?.name = desEncryption
            }
        }
    }

    /**
     * Decrypts the top-level fields first, then each linked account's. It mutates the response
     * object itself, which resultForLoginWithHeadeEnrichment then hands to storage and to the
     * listener.
     */
    private fun decryptingUserData(response: ResponseLoginWithHeaderEnrichment?) {
        decryptName(response)
        decryptDOB(response)
        decryptLocation(response)
        decryptLinkedAccountsInfo(response)
    }

    /**
     * Maps a failed call to a listener failure message plus analytics. An HTTP 417 carries a JSON
     * body whose responseDesc is shown when present. Any other HTTP error shows the network
     * message followed by the formatted status code; for a 503, the 503 is the format argument.
     * Non-HTTP errors, including a null throwable, show the plain network message.
     */
    private fun onApiLoadFailed(
        t: Throwable?, loginWithHeaderEnrichmentListener: OnHeaderEnrichmentListeners
    ) {
        try {
            // 417 is the only status whose error body is parsed; its request event is logged with
            // that code and the parsed description, which may be null.
            if (t is HttpException && t.code() == 417) {


                // Gson reads the error body's character stream into the response type; a malformed
                // body throws and lands in the catch below.
                val responseType = HeaderEnrichmentRemoteDataSourceOnApiLoadFailedTypeClosure().type
                val ex1 = Gson().fromJson(
                    t.response()?.errorBody()?.charStream(),
                    responseType
                ) as ResponseLoginWithHeaderEnrichment?

                if (AppUtils.isNotEmptyString(ex1?.responseDesc)) {
                    showErrorDialog(
                        loginWithHeaderEnrichmentListener,
                        ex1?.responseDesc
                    )
                    AnalyticsLogger.logSignUpEvent(
                        "False",
                        ex1?.responseDesc!!,
                        "False"
                    )
                } else {
                    // No description in the body, so the generic network message is both logged
                    // and shown.
                    AnalyticsLogger.logSignUpEvent(
                        "False", context.getString(R.string.error_msg_network),
                        "False"
                    )
                    showErrorDialog(
                        loginWithHeaderEnrichmentListener,
                        context.getString(R.string.error_msg_network)
                    )
                }

                AnalyticsLogger.logRequestEvent(
                    t.code().toString(), AnalyticsParams.failureCategory,
                    ex1?.responseDesc,
                    ScreenNames2.welcomeScreenValue, AnalyticsParams.userMsisdn,
                    "onboarding/login_headerenrichment",
                    "ecare/1.0.0/loginwithheaderenrichmentapi", ""
                )

            } else if (t != null && t is HttpException) {
                showErrorDialog(
                    loginWithHeaderEnrichmentListener,
                    context.getString(R.string.error_msg_network) +
                            context.getString(R.string.error_code_foramt, t.code())
                )
                AnalyticsLogger.logSignUpEvent(
                    "False",
                    context.getString(R.string.error_msg_network), "False"
                )

                AnalyticsLogger.logRequestEvent(
                    t.code().toString(),
                    AnalyticsParams.failureCategory, t.message.toString(),
                    ScreenNames2.welcomeScreenValue,
                    AnalyticsParams.userMsisdn, "onboarding/login_headerenrichment",
                    "ecare/1.0.0/loginwithheaderenrichmentapi", ""
                )
            } else {
                // Non-HTTP failures log no sign-up event, only a request event with the code
                // "404".
                showErrorDialog(
                    loginWithHeaderEnrichmentListener,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "404", AnalyticsParams.failureCategory, t?.message.toString(),
                    ScreenNames2.welcomeScreenValue, AnalyticsParams.userMsisdn,
                    "onboarding/login_headerenrichment",
                    "ecare/1.0.0/loginwithheaderenrichmentapi", ""
                )
            }
        } catch (e: Exception) {
            // Reached when the handling above throws, for example on a 417 body Gson cannot parse;
            // the user still gets the network message.
            showErrorDialog(
                loginWithHeaderEnrichmentListener,
                context.getString(R.string.error_msg_network)
            )

            AnalyticsLogger.logRequestEvent(
                "404", AnalyticsParams.failureCategory,
                context.getString(R.string.error_msg_network),
                ScreenNames2.welcomeScreenValue,
                AnalyticsParams.userMsisdn, "onboarding/login_headerenrichment",
                "ecare/1.0.0/loginwithheaderenrichmentapi", ""
            )
        }
    }

    /**
     * Handles an HTTP-success body. timeStamp is the value sent with the request and is needed to
     * verify the response signature under MSA.
     */
    private fun onApiSuccess(
        responseBody: ResponseBody?, timeStamp: String?,
        loginWithHeaderEnrichmentListener: OnHeaderEnrichmentListeners
    ) {
        var userResponse: ResponseLoginWithHeaderEnrichment? = null
        // string() consumes the body, so it is read once here and the same text feeds both parsing
        // and signature verification.
        val responseString = responseBody?.string()

        if (responseString != null) {
            try {
                // The non-null assertion turns a null parse result into an exception. A null body
                // and a malformed body therefore both leave userResponse null.
                userResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(
                    ResponseLoginWithHeaderEnrichment::class.java
                )
                    .fromJson(responseString)!!
            } catch (e: Exception) {
                // an unparsable body is treated as no response
            }
        }

        // Check if token refresh needed
        val effectiveCode0 = AppUtils.firstNonEmpty(userResponse?.resultCode, userResponse?.responseCode)
        // The code is resultCode, or responseCode when the former is empty. This check runs before
        // signature verification and success routing, so a refresh code ends the flow with a
        // network-error message.
        if (AppUtils.isNotEmptyString(effectiveCode0) &&
            TokenRefreshScenarioHandle.isRefreshTokenAPICall(effectiveCode0)
        ) {
            // The cast requires the injected context to be an Activity on this path.
            TokenRefreshAPI.requestRefreshToken(context as Activity)
            showErrorDialog(
                loginWithHeaderEnrichmentListener,
                context.getString(R.string.error_msg_network)
            )
            return
        }

        // MSA verification + parsing
        if (AppUtils.isMsaEnabled()) {
            // The signature is checked over the raw response text with the request timestamp. A
            // mismatch is logged as "444" with the MSA hash-mismatch constant and ends the flow
            // with a failure.
            val isVerified = AppUtils.verifyResponseSignature(responseString, timeStamp)
            if (!isVerified) {
                MsaAPIsResponseHandler.onMSAResponseHashMisMatch(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                AnalyticsLogger.logRequestEvent(
                    "444", AnalyticsParams.failureCategory,
                    ApiConstant.MSA_HASH_NOT_MATCHED, ScreenNames2.welcomeScreenValue,
                    AnalyticsParams.userMsisdn,
                    "onboarding/login_headerenrichment",
                    "ecare/1.0.0/loginwithheaderenrichmentapi", ""
                )
                showErrorDialog(
                    loginWithHeaderEnrichmentListener,
                    context.getString(R.string.error_msg_network)
                )
                userResponse?.data = null
                return
            } else if (AppUtils.isNotEmptyString(userResponse?.dataString) && userResponse != null) {
                // Under MSA the user data arrives as a JSON string in dataString and is parsed
                // separately. If parsing fails, data becomes null; later no user data is stored
                // and the logged-in flag stays unset.
                userResponse.data = userResponse.dataString?.let { dataString ->
                    try {
                        // CustomStringAdapterFactory is added ahead of the Kotlin reflection
                        // factory, so Moshi consults it first for each type.
                        Moshi.Builder().add(CustomStringAdapterFactory()).add(KotlinJsonAdapterFactory())
                            .build()
                            .adapter(UserDataModel::class.java)
                            .fromJson(dataString)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        }

        if (userResponse != null) {
            // Runs for every parsed response, successful or not, before routing by code.
            AppUtils.handleStatusCode1001(userResponse.resultCode, userResponse.responseCode)
        }

        // Process success/failure
        resultForLoginWithHeadeEnrichment(context, userResponse, loginWithHeaderEnrichmentListener)
    }

    /**
     * Persists a logged-in user: preference cache first, then DataManager memory, then analytics
     * properties. With null data it does nothing.
     */
    private fun processOnLoginSucessHE(context: Context, data: UserDataModel?) {
        if (data != null) {
            PrefUtils.setUserDataToCache(context, data)
            DataManager.instance.setUserData(data)
            DataManager.instance.assignUserDataFromRam(context)
            AnalyticsTracker.setUserProperty(
                context, AnalyticsTracker.prop_login_date,
                AppUtils.mixpanelDate
            )
            // Linked accounts are counted minus one: 3 linked accounts give "2", a null list gives
            // "0" and an empty list gives "-1".
            AnalyticsTracker.setUserProperty(
                context,
                "Last_Account_Active_Numbers",
                (data.linkedAccounts?.size?.minus(1) ?: 0).toString()
            )
            // The segment saves are wrapped so that a failure is only logged and the remaining
            // login processing still runs.
            try {
                if (AppUtils.isNotEmptyString(data.csvSegmentId)) {
                    val csvSegmentId = data.csvSegmentId!!
                    PrefUtils.saveCsvSegmentId(context, csvSegmentId)
                }
                if (AppUtils.isNotEmptyString(data.segmentId)) {
                    val segmentId = data.segmentId!!
                    PrefUtils.saveSegmentId(context, segmentId)
                }
                // segmentId is stored twice, once as the segment id and once as the login segment
                // parent id.
                if (AppUtils.isNotEmptyString(data.segmentId)) {
                    val segmentId = data.segmentId!!
                    PrefUtils.saveLoginSegmentParentId(context, segmentId)
                }
            } catch (e: Exception) {
                AppLogger.logError(
                    "Exception",
                    e.message ?: ""
                )
            }
            // Clears the stored referral code, so later requests built by
            // requestLoginWithHeaderEnrichment send an empty code until a new one is saved.
            PrefUtils.putString(context, PrefUtils.PrefKeys.referralCodeKey, "")
            DialogHelper.saveConfiguredMain(context, DialogHelper.getEmptyCount(), 1, false)
            // The loader hands back the advertising id, which the user properties keep (as at sign-in from the cache).
            AppUtils.loadWithCallback(context) { id ->
                AnalyticsTracker.setUserProperty(context, "AdvertisementID", id ?: "-")
            }
        }

    }

    /** Hands the error to the listener; its screen shows the message in a dialog. */
    private fun showErrorDialog(listener: OnHeaderEnrichmentListeners, message: String?) {
        listener.onHeaderEnrichmentFailed(message)
    }

    /**
     * Entry point. Without a network connection the listener fails at once with the
     * no-connectivity message and no request is made.
     */
    fun requestLoginWithHeaderEnrichment(
        headerParam: String,
        listeners: OnHeaderEnrichmentListeners
    ) {
        if (AppUtils.isNetworkAvailable(context)) {

            // A missing MSISDN is sent as an empty string. The referral code read here is the one
            // processOnLoginSucessHE clears after a successful login.
            val msisdnV = RootValues.getInstance().msisdn ?: ""
            val referredCode = PrefUtils.getStringOrDefault(context, PrefUtils.PrefKeys.referralCodeKey, "")
            var loginRequest = RequestLoginWithHeaderEnrichment(
                headerParam,
                msisdnV, referredCode!!
            )
            // The plain request goes without request headers; only the MSA branch fills them in.
            loginRequest.requestHeaders = null
            // One timestamp serves both the request signature and, in onApiSuccess, the response
            // signature check.
            val timeStamp = System.currentTimeMillis().toString()
            val requestUrl = if (AppUtils.isMsaEnabled()) {
                loginRequest.requestHeaders = RootRequestHeaders.getInstance().getUpdatedRootRequestHeaders(context)
                loginRequest.requestHeaders?.usecaseid =
                    OtpUsecaseCodes.toOtpCode(GenerateOTPApi.REQUEST_OTP_HE)
                loginRequest.timeStamp = timeStamp
                // The fully populated request, including headers, use-case id and timestamp, is
                // serialized, then signed with that timestamp.
                val encryptString = AppUtils.toJsonString(loginRequest)
                val hashString = AppUtils.signPayload(loginRequest, loginRequest.timeStamp.toString())
                // A fresh request object replaces the populated one, so the body carries only the
                // JSON string and its signature, not the plain fields.
                loginRequest = RequestLoginWithHeaderEnrichment()
                loginRequest.requestConfig = hashString
                loginRequest.requestString = encryptString
                "https://selfcare-msa.example/onboarding/login_headerenrichment"
            } else {
                "https://apps.example:8243/ecare/1.0.0/loginwithheaderenrichmentapi"
            }

            // A new API client instance is created per call. Success passes the raw body and the
            // request timestamp on; errors go to onApiLoadFailed.
            disposable = ApiClient.getNewApiClientInstance().getServerAPI().loginWithHeaderEnrichment(
                requestUrl,
                loginRequest
            ).compose(HeaderEnrichmentLoginIoSchedulersTransformer())
                .subscribe(
                    { value -> onApiSuccess(value, timeStamp, listeners) },
                    { error -> onApiLoadFailed(error, listeners) })
        } else {
            showErrorDialog(
                listeners,
                context.getString(R.string.error_msg_no_connectivity)
            )
        }

    }

    /**
     * Routes a parsed or null response by its codes, with isSpecialCode deciding success. The
     * success path decrypts, stores and reports the user data. The other path reports the message
     * and then a null payload.
     */
    private fun resultForLoginWithHeadeEnrichment(
        context: Context,
        loginWithHeaderEnrichmentResponse: ResponseLoginWithHeaderEnrichment?,
        loginWithHeaderEnrichmentListener: OnHeaderEnrichmentListeners
    ) {
        // The effective code and message feed the request events logged at the end of both paths.
        val effectiveCode = AppUtils.firstNonEmpty(
            loginWithHeaderEnrichmentResponse?.resultCode,
            loginWithHeaderEnrichmentResponse?.responseCode
        )
        val effectiveMsg = AppUtils.firstValidOf(
            loginWithHeaderEnrichmentResponse?.msg,
            loginWithHeaderEnrichmentResponse?.responseDesc
        )

        // Success path
        if (AppUtils.isSpecialCode(
                loginWithHeaderEnrichmentResponse?.resultCode,
                loginWithHeaderEnrichmentResponse?.responseCode
            )
        ) {
            // The login flow and logged-in flag are set before user data is stored and the
            // listener is told. The flag is set only when user data is present.
            RootValues.getInstance().setRegisterType("register")
            if (loginWithHeaderEnrichmentResponse?.data != null) {
                RootValues.getInstance().isUserLoggedIn = true
            }
            decryptingUserData(loginWithHeaderEnrichmentResponse)
            processOnLoginSucessHE(context, loginWithHeaderEnrichmentResponse?.data)
            loginWithHeaderEnrichmentListener.onHeaderEnrichmentSuccess(
                loginWithHeaderEnrichmentResponse?.data
            )
            // The sign-up event's third argument is "True" only when signupreward.isawarded equals
            // AppConstants.zeroKey, ignoring case. A missing reward, an empty flag or any other
            // value logs "False".
            if (loginWithHeaderEnrichmentResponse?.data?.signupreward != null &&
                AppUtils.isNotEmptyString(
                    loginWithHeaderEnrichmentResponse.data?.signupreward?.isawarded
                )
            ) {
                if (loginWithHeaderEnrichmentResponse.data?.signupreward?.isawarded
                        ?.equals(AppConstants.zeroKey, ignoreCase = true) == true
                ) {
                    AnalyticsLogger.logSignUpEvent(
                        "True", "Success",
                        "True"
                    )
                } else {
                    AnalyticsLogger.logSignUpEvent(
                        "True", "Success",
                        "False"
                    )
                }
            } else {
                AnalyticsLogger.logSignUpEvent(
                    "True", "Success",
                    "False"
                )
            }
            AnalyticsLogger.logRequestEvent(
                effectiveCode, AnalyticsParams.successCategory,
                AnalyticsParams.successMessage, ScreenNames2.welcomeScreenValue,
                AnalyticsParams.userMsisdn, "onboarding/login_headerenrichment",
                "ecare/1.0.0/loginwithheaderenrichmentapi", ""
            )
            return
        }

        // errorMsg is derived exactly like effectiveMsg: msg when valid, otherwise responseDesc.
        val errorMsg = AppUtils.firstValidOf(
            loginWithHeaderEnrichmentResponse?.msg,
            loginWithHeaderEnrichmentResponse?.responseDesc
        )
        if (AppUtils.isNotEmptyString(errorMsg)) {
            showErrorDialog(loginWithHeaderEnrichmentListener, errorMsg)
            AnalyticsLogger.logSignUpEvent(
                "False", errorMsg,
                "False"
            )
        } else {
            // Without a message the listener gets no failure call, only the null-data success call
            // below.
            AnalyticsLogger.logSignUpEvent(
                "False", context.getString(R.string.error_msg_network),
                "False"
            )
        }

        // Clearing data makes the callback below carry null, so here the listener receives
        // onHeaderEnrichmentSuccess(null) after any failure call; a null payload is how a
        // non-success code reaches it.
        loginWithHeaderEnrichmentResponse?.data = null
        loginWithHeaderEnrichmentListener.onHeaderEnrichmentSuccess(
            loginWithHeaderEnrichmentResponse?.data
        )
        // Logged with the effective code and message, which are null when the body could not be
        // parsed.
        AnalyticsLogger.logRequestEvent(
            effectiveCode, AnalyticsParams.failureCategory,
            effectiveMsg, ScreenNames2.welcomeScreenValue,
            AnalyticsParams.userMsisdn, "onboarding/login_headerenrichment",
            "ecare/1.0.0/loginwithheaderenrichmentapi", ""
        )

    }
}
