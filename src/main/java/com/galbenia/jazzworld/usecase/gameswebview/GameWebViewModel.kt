/*
 * A view model that sends three server calls: a charging status request, a charging status check
 * and a user game token request. It parses each raw reply body and publishes the outcome to
 * data-binding fields, LiveData or a caller's listener. Each public request method checks
 * connectivity, sets isLoading, builds a request, and picks one of two URLs based on
 * Tools.checkCallMono(). In that mode it first wraps the request in a hashed, timestamped form.
 * Each response handler clears isLoading, decodes the body, and rejects handled errors or
 * unverified replies before routing by result code. Every subscription goes through the disposable
 * setter, so the model owns all of them until it is cleared.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.AnalyticsValues
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.appmodels.gamepix.request.UserStatusAndToken
import com.galbenia.jazzworld.appmodels.gamepix.response.GameTokenResponse
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser.Data
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.freeuser.GameUserStatusResponse
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles
import com.galbenia.jazzworld.data.appmodels.requestheaders.MsaRootRequest
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.lang.reflect.Type

import okhttp3.ResponseBody

import org.jetbrains.anko.doAsync

import locale.LanguageHelper

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

import retrofit2.HttpException

import errorhandling.ApiErrorHandler

import messages.ErrorCodes
import messages.ToastHelper

import com.galbenia.jazzworld.data.network.ApiClient
import java.util.concurrent.atomic.AtomicReference

/**
 * Extends AndroidViewModel so getApplication() can serve connectivity checks and request headers
 * without holding a screen context. The Context and Activity passed to each request are captured
 * by the subscription lambdas until the reply arrives.
 */
class GameWebViewModel(application: Application) : AndroidViewModel(application) {
    private val disposables = CompositeDisposable() //All subscriptions, disposed when cleared.
    /**
     * Only the most recent subscription is kept here, for resetState. The custom setter also adds
     * every non-null value to disposables, so earlier subscriptions are still disposed in
     * onCleared.
     */
    private var disposable: Disposable? = null
        set(value) {
            field = value
            // Assigning null stores null but adds nothing to disposables.
            value?.let { disposables.add(it) }
        }
    /**
     * Set to true by each public request method before subscribing, and reset to false as the
     * first step of every success and error handler.
     */
    val isLoading = ObservableField<Boolean>()
    val error_value = ObservableField<Int>()
    /**
     * Receives failures from the check and token flows and the no-internet message from all three
     * request methods. It uses postValue, so it can be written from any thread.
     */
    val errorText = MutableLiveData<String>()
    /**
     * Receives charging status responses whose resultCode or responseCode equals "0033", ignoring
     * case.
     */
    val statusText = MutableLiveData<GameUserStatusResponse>()
    /**
     * Receives charging status responses that pass Tools.isSuccessResponse but do not carry the
     * "0033" code.
     */
    val checkPriceResponse = MutableLiveData<GameUserStatusResponse>()
    /**
     * Filled only by the check flow, on a successful reply.
     */
    val offerList = MutableLiveData<GameUserStatusResponse>()
    /**
     * Filled only by the token flow, on a successful reply.
     */
    val incentiveModels = MutableLiveData<GameTokenResponse>()
    /**
     * Gets the failure message of a charging status request that was sent without a trial period.
     */
    val validityIndex = MutableLiveData<String>()
    /**
     * Gets "message::offer" failures of a trial charging request.
     */
    val symeBexResponse = MutableLiveData<String>()
    val messageText = MutableLiveData<String>()
    /**
     * Handles a charging status reply by decoding, checking, notifying the listener and routing by
     * result code. Several LiveData fields are written with .value, which LiveData accepts only on
     * the main thread, so the reply must be delivered there. The timeStamp must be the one sent in
     * the request, or the hash check fails.
     */
    private fun onChargingStatusResponse(
        context: Context,
        timeStamp: String,
        listener: GameStatusListener,
        isPureStartTrialUsecase: Int,
        startTrialPeriod: String?,
        offerName: String?,
        response: ResponseBody
    ) {
        isLoading.set(false)

        // OkHttp lets a ResponseBody be read only once, so the text is kept here and reused for
        // key checks, hash checks and parsing.
        val jsonStringResponse = response.string()
        // A new Moshi instance with KotlinJsonAdapterFactory is built per reply. If the body is
        // JSON null, the !! throws and the rest of this handler is skipped.
        val objResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(GameUserStatusResponse::class.java)
            .fromJson(jsonStringResponse)!!

        // The analytics code and message are computed before any branch, so every log call below
        // reports the same values.
        val analyticsResultCode = Tools.selectResultOrResponseCode(
            objResponse.resultCode,
            objResponse.responseCode
        )
        val analyticsMessage = Tools.firstNonEmpty(
            objResponse.msg,
            objResponse.responseDesc
        )
        // When the expected keys are present, the reply goes through error handling, hash
        // verification and data decoding. When they are missing and gateway mode is off, the
        // method skips all three and goes straight to routing with data left as parsed.
        if (Tools.hasRequiredJsonKeys(jsonStringResponse)) {
            // A handled error is shown by ApiErrorHandler, and the method returns without calling
            // the listener. The caller gets neither onSuccess nor onError in that case.
            if (ApiErrorHandler.isHandledError(objResponse.resultCode, objResponse.responseCode)) {
                ApiErrorHandler.handleError(
                    context,
                    objResponse.resultCode,
                    objResponse.responseCode,
                    Tools.firstNonEmpty(objResponse.msg,objResponse.responseDesc)
                )
                LogEvents.logApiRequest(
                    analyticsResultCode, AnalyticsValues.statusFailure(),
                    analyticsMessage, AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                    "gaming/status/1.0.0/gameChargingStatus", ""
                )
                return
            }
            // The response must be signed for the timestamp sent with the request
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                // A verification failure only shows a toast and returns, so the listener is not
                // called.
                ToastHelper.show(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                // Verification failures are logged with the fixed code "444" and the verification
                // message, not the server's own codes.
                LogEvents.logApiRequest(
                    "444", AnalyticsValues.statusFailure(),
                    ErrorCodes.verificationFailedMessage(), AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                    "gaming/status/1.0.0/gameChargingStatus", ""
                )
                return
            }
            // The nested payload arrives as a JSON string in dataString and is decoded here into
            // the data field. Later readers, such as logTrialStartedEvent, depend on this step
            // having run.
            if (Tools.isValidValue(objResponse.dataString)) {
                objResponse.data = objResponse.dataString?.let {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(it)!!
                } as Data
            }
        } else if (Tools.checkCallMono()) {
            ToastHelper.show(
                context,
                context.getString(R.string.error_msg_network)
            )
            LogEvents.logApiRequest(
                "444", AnalyticsValues.statusFailure(),
                ErrorCodes.verificationFailedMessage(), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                "gaming/status/1.0.0/gameChargingStatus", ""
            )
            return
        }

        // onSuccess fires for every reply that gets this far, before its code is examined. A
        // failure reply therefore reaches onSuccess as well as the failure LiveData below.
        listener.onSuccess(objResponse)

        // resultCode is checked first and responseCode second, and both branches have the same
        // effect. For example, resultCode "1" with responseCode "0033" takes the second branch and
        // still sets statusText.
        if (objResponse.resultCode != null && objResponse.resultCode.equals("0033", ignoreCase = true)) {
            statusText.value = objResponse
            LogEvents.logApiRequest(
                analyticsResultCode, AnalyticsValues.statusSuccess(),
                AnalyticsValues.successMessage(), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                "gaming/status/1.0.0/gameChargingStatus", ""
            )
        } else if (objResponse.responseCode != null && objResponse.responseCode.equals(
                "0033",
                ignoreCase = true
            )
        ) {
            statusText.value = objResponse
            LogEvents.logApiRequest(
                analyticsResultCode, AnalyticsValues.statusSuccess(),
                AnalyticsValues.successMessage(), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                "gaming/status/1.0.0/gameChargingStatus", ""
            )
        } else {
            // Only replies that are not "0033" reach this point. Here Tools.isSuccessResponse
            // decides between the price/success path and the failure path.
            if (Tools.isSuccessResponse(
                    objResponse.resultCode,
                    objResponse.responseCode
                )
            ) {
                checkPriceResponse.value = objResponse
                // The trial analytics event runs only when the caller passed exactly 1. Any other
                // value skips it even if a trial period was sent.
                if (isPureStartTrialUsecase == 1) {
                    logTrialStartedEvent(startTrialPeriod, context, objResponse)
                }

                LogEvents.logApiRequest(
                    analyticsResultCode, AnalyticsValues.statusSuccess(),
                    AnalyticsValues.successMessage(), AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                    "gaming/status/1.0.0/gameChargingStatus", ""
                )
            } else {
                // msg can be null. A string template then renders it as "null", so a null message
                // with offer "Daily Bundle" becomes "null::Daily Bundle".
                val msg = Tools.firstNonEmpty(
                    objResponse.msg,
                    objResponse.responseDesc
                )
                // When a trial period was sent, a failure is reported through symeBexResponse
                // as "message::offer", for example "Insufficient balance::Daily Bundle", and only
                // when an offer name is present; without a trial period the message goes to
                // validityIndex instead.
                if (Tools.isValidValue(startTrialPeriod)) {
                    //trial fail
                    if (Tools.isValidValue(offerName)) {
                        symeBexResponse.value = "$msg::$offerName"
                    }
                } else {
                    validityIndex.value = msg
                }
                LogEvents.logApiRequest(
                    analyticsResultCode, AnalyticsValues.statusFailure(),
                    analyticsMessage, AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                    "gaming/status/1.0.0/gameChargingStatus", ""
                )
            }
        }
    }

    /**
     * Picks a bundle name for the trial event and hands it, with the response, to a background
     * task. A null context or a non-English language selects bundleNameUR; English selects
     * bundleName. Either way, a missing name leaves the empty string.
     */
    private fun logTrialStartedEvent(
        startTrialPeriod: String?,
        context: Context?,
        result: GameUserStatusResponse
    ) {
        try {
            if (Tools.isValidValue(startTrialPeriod)) {
                var bundleName = ""
                // The null check comes first, so a null context never reaches LanguageHelper and
                // falls to the bundleNameUR branch.
                if (context != null && LanguageHelper.isEnglish(context)) {
                    if (result.data?.gamingBundle?.bundleName != null) {
                        bundleName = result.data?.gamingBundle?.bundleName!!
                    }
                } else {
                    if (result.data?.gamingBundle?.bundleNameUR != null) {
                        bundleName = result.data?.gamingBundle?.bundleNameUR!!
                    }
                }
                // Anko's doAsync runs the closure off the calling thread with no exception handler
                // (the null argument). The bundle name is passed inside an AtomicReference.
                doAsync(null, GameWebViewModelLogTrialStartedEventClosure(AtomicReference(bundleName), result))
            }
        } catch (e: Exception) {
            // This catch covers only the synchronous part. Failures inside the asynchronous task
            // are not caught here.
            e.printStackTrace()
        }
    }

    /**
     * Turns a failed charging status call into one listener.onError message and one log entry.
     * HTTP 417 uses the description from the error body. Other HTTP codes get the network message
     * plus the formatted code. Anything else gets the network message and is logged as "404". A
     * null throwable reports nothing beyond clearing isLoading.
     */
    private fun onChargingStatusError(
        context: Context,
        listener: GameStatusListener,
        throwable: Throwable?
    ) {
        isLoading.set(false)
        try {
            if (throwable != null) {
                if ((throwable is HttpException) && throwable.code() == 417) {
                    // A TypeToken is used because Gson needs a reflective Type to decode the 417
                    // error body into a GameUserStatusResponse.
                    val gameUserStatusResponseType: Type =
                        object : TypeToken<GameUserStatusResponse?>() {
                        }.type
                    // If the error body is missing, Gson gets a null reader and throws. The catch
                    // below then reports the network message instead.
                    val gson = Gson()
                    val errorHttpResponse =
                        gson.fromJson<GameUserStatusResponse?>(
                            throwable.response()?.errorBody()?.charStream(),
                            gameUserStatusResponseType
                        )
                    // For example, a 417 body with responseDesc "Insufficient balance" passes that
                    // text to onError. A blank or missing description falls back to the generic
                    // network message.
                    if (Tools.isValidValue(errorHttpResponse?.responseDesc)) {
                        listener.onError(errorHttpResponse?.responseDesc!!)
                    } else {
                        listener.onError(context.getString(R.string.error_msg_network))
                    }
                    LogEvents.logApiRequest(
                        throwable.code().toString(),
                        AnalyticsValues.statusFailure(),
                        errorHttpResponse?.responseDesc, AnalyticsEvents.apiCallEvent(),
                        AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                        "gaming/status/1.0.0/gameChargingStatus", ""
                    )
                } else if (throwable is HttpException) {
                    // For example, HTTP 500 produces the network message followed by
                    // error_code_foramt formatted with 500.
                    listener.onError(
                        context.getString(
                            R.string.error_msg_network
                        ) + context.getString(
                            R.string.error_code_foramt,
                            throwable.code()
                        )
                    )
                    LogEvents.logApiRequest(
                        throwable.code().toString(), AnalyticsValues.statusFailure(),
                        throwable.message.toString(), AnalyticsEvents.apiCallEvent(),
                        AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                        "gaming/status/1.0.0/gameChargingStatus", ""
                    )
                } else {
                    listener.onError(context.getString(R.string.error_msg_network))
                    LogEvents.logApiRequest(
                        "404", AnalyticsValues.statusFailure(),
                        throwable.message.toString(), AnalyticsEvents.apiCallEvent(),
                        AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                        "gaming/status/1.0.0/gameChargingStatus", ""
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception while building the message, including a malformed error body, still
            // gives the listener a single generic onError.
            listener.onError(context.getString(R.string.error_msg_network))
            LogEvents.logApiRequest(
                "404", AnalyticsValues.statusFailure(),
                context.getString(R.string.error_msg_network), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                "gaming/status/1.0.0/gameChargingStatus", ""
            )
        }
    }

    /**
     * Starts a charging status request whose outcome goes to the listener and to statusText,
     * checkPriceResponse, validityIndex or symeBexResponse. startTrialPeriod, offerName and
     * isPureStartTrialUsecase are passed through to the response handler. Offline, only errorText
     * is posted, and the listener is not called.
     */
    fun requestGameChargingStatus(
        context: Context,
        configList: List<Bundles?>,
        startTrialPeriod: String?,
        partnerID: String?,
        offerName: String?,
        isPureStartTrialUsecase: Int,
        listener: GameStatusListener
    ) {
        if (Tools.isNetworkConnected(getApplication())) {
            isLoading.set(true)
            // Null entries in configList are dropped before the request is built.
            var request = UserStatusAndToken(
                startTrialPeriod,
                configList.filterNotNull(),
                partnerID,
                offerName
            )
            // This timestamp is set inside the signed request and later given to the response
            // handler. Verification expects both to be the same value.
            val timestamp = System.currentTimeMillis().toString()
            // Gateway calls send the signed request wrapped in a fresh request object
            val url = if (Tools.checkCallMono()) {
                // Headers and timestamp must be set before serializing and hashing, so that both
                // are covered by requestString and requestHash.
                request.requestHeaders =
                    RequestHeaderProvider.instance.getRequestHeaders(
                        context
                    )
                request.timeStamp = timestamp
                val requestString = Tools.toJsonString(request)
                val requestHash =
                    Tools.createRequestHash(
                        request,
                        request.timeStamp.toString()
                    )
                // The outgoing request is replaced by an empty one that carries only the hash and
                // the serialized original. In this mode no plain fields are sent.
                request = UserStatusAndToken()
                request.requestConfig = requestHash
                request.requestString = requestString
                "https://selfcare-gateway.example/thirdpartyservices/gaming/chargingStatus"
            } else {
                "https://apps-gateway.example:8243/gaming/status/1.0.0/gameChargingStatus"
            }

            // Each call replaces the stored subscription, so only the latest request in this model
            // is kept in `disposable`. Every subscription is also disposed when the model is cleared.
            disposable =
                ApiClient.getNewApiClientInstance().getServerAPI()
                    .gameChargingStatus(url, request)
                    .compose(IoToMainObservableTransformer())
                    .subscribe(
                        { response: ResponseBody ->
                            onChargingStatusResponse(
                                context,
                                timestamp,
                                listener,
                                isPureStartTrialUsecase,
                                startTrialPeriod,
                                offerName,
                                response
                            )
                        }) { throwable: Throwable ->
                        onChargingStatusError(
                            context,
                            listener,
                            throwable
                        )
                    }
        } else {
            // Without a network, isLoading is left unchanged and the message goes to errorText
            // rather than to the listener.
            errorText.postValue(AppConstants.noInternetMessage())
        }
    }

    /** Drops the request under way (its answer no longer reaches the screen) and the loading state. */
    fun resetState(context: Context) {
        // A disposed subscription delivers no reply or error, so no handler runs to clear the
        // loading flag. The next line clears it instead.
        disposable?.dispose()
        isLoading.set(false)
    }

    /**
     * Disposes every subscription added through the disposable setter. Any reply still in flight
     * then never reaches the fields or listeners of a cleared model.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /**
     * Callback used only by requestGameChargingStatus. onSuccess receives any reply that passed
     * verification, whatever its result code. onError receives a message ready to display.
     */
    interface GameStatusListener {
        fun onSuccess(result: GameUserStatusResponse)

        fun onError(errorCodeString: String)
    }

    /**
     * Runs the same decoding, handled-error, hash and data steps as onChargingStatusResponse, but
     * with no listener. Success goes to offerList. A failure code is only logged and produces no
     * UI update.
     */
    private fun onChargingStatusCheckResponse(
        context: Context,
        timeStamp: String,
        startTrialPeriod: String?,
        response: ResponseBody
    ) {
        isLoading.set(false)

        val jsonStringResponse = response.string()
        // Parsing matches the request flow: a JSON null body makes !! throw before any field is
        // updated.
        val objResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(GameUserStatusResponse::class.java)
            .fromJson(jsonStringResponse)!!

        val analyticsResultCode = Tools.selectResultOrResponseCode(
            objResponse.resultCode,
            objResponse.responseCode
        )
        val analyticsMessage = Tools.firstNonEmpty(
            objResponse.msg,
            objResponse.responseDesc
        )
        // As in the request flow, missing keys with gateway mode off skip verification and data
        // decoding entirely.
        if (Tools.hasRequiredJsonKeys(jsonStringResponse)) {
            if (ApiErrorHandler.isHandledError(objResponse.resultCode, objResponse.responseCode)) {
                ApiErrorHandler.handleError(
                    context,
                    objResponse.resultCode,
                    objResponse.responseCode,
                    Tools.firstNonEmpty(objResponse.msg,objResponse.responseDesc)
                )
                LogEvents.logApiRequest(
                    analyticsResultCode, AnalyticsValues.statusFailure(),
                    analyticsMessage, AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                    "gaming/status/1.0.0/gameChargingStatus", ""
                )
                return
            }
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.show(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                LogEvents.logApiRequest(
                    "444", AnalyticsValues.statusFailure(),
                    ErrorCodes.verificationFailedMessage(), AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                    "gaming/status/1.0.0/gameChargingStatus", ""
                )
                return
            }
            if (Tools.isValidValue(objResponse.dataString)) {
                objResponse.data = objResponse.dataString?.let {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build().adapter(Data::class.java).fromJson(it)!!
                } as Data
            }
        } else if (Tools.checkCallMono()) {
            ToastHelper.show(
                context,
                context.getString(R.string.error_msg_network)
            )
            LogEvents.logApiRequest(
                "444", AnalyticsValues.statusFailure(),
                ErrorCodes.verificationFailedMessage(), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                "gaming/status/1.0.0/gameChargingStatus", ""
            )
            return
        }

        // Unlike the request flow, there is no "0033" branch: only Tools.isSuccessResponse
        // decides.
        if (Tools.isSuccessResponse(
                objResponse.resultCode,
                objResponse.responseCode
            )
        ) {
            offerList.value = objResponse

            LogEvents.logApiRequest(
                analyticsResultCode, AnalyticsValues.statusSuccess(),
                AnalyticsValues.successMessage(), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                "gaming/status/1.0.0/gameChargingStatus", ""
            )
        } else {
            if (Tools.isValidValue(startTrialPeriod)) {
            } else {
            }
            LogEvents.logApiRequest(
                analyticsResultCode, AnalyticsValues.statusFailure(),
                analyticsMessage, AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                "gaming/status/1.0.0/gameChargingStatus", ""
            )


        }
    }

    /**
     * Same error mapping as onChargingStatusError, but messages are posted to errorText with
     * postValue instead of going to a listener.
     */
    private fun onChargingStatusCheckError(
        context: Context,
        throwable: Throwable?
    ) {
        isLoading.set(false)
        try {
            if (throwable != null) {
                if ((throwable is HttpException) && throwable.code() == 417) {
                    val gameUserStatusResponseType: Type =
                        object : TypeToken<GameUserStatusResponse?>() {
                        }.type
                    val gson = Gson()
                    val errorHttpResponse =
                        gson.fromJson<GameUserStatusResponse?>(
                            throwable.response()?.errorBody()?.charStream(),
                            gameUserStatusResponseType
                        )
                    // A 417 body with a usable responseDesc shows that text. Otherwise the generic
                    // network message is shown.
                    if (Tools.isValidValue(errorHttpResponse?.responseDesc)) {
                        errorText.postValue(errorHttpResponse?.responseDesc)
                    } else {
                        errorText.postValue(context.getString(R.string.error_msg_network))
                    }
                    LogEvents.logApiRequest(
                        throwable.code().toString(),
                        AnalyticsValues.statusFailure(),
                        errorHttpResponse?.responseDesc, AnalyticsEvents.apiCallEvent(),
                        AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                        "gaming/status/1.0.0/gameChargingStatus", ""
                    )
                } else if (throwable is HttpException) {
                    errorText.postValue(
                        context.getString(
                            R.string.error_msg_network
                        ) + context.getString(
                            R.string.error_code_foramt,
                            throwable.code()
                        )
                    )
                    LogEvents.logApiRequest(
                        throwable.code().toString(), AnalyticsValues.statusFailure(),
                        throwable.message.toString(), AnalyticsEvents.apiCallEvent(),
                        AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                        "gaming/status/1.0.0/gameChargingStatus", ""
                    )
                } else {
                    errorText.postValue(context.getString(R.string.error_msg_network))
                    LogEvents.logApiRequest(
                        "404", AnalyticsValues.statusFailure(),
                        throwable.message.toString(), AnalyticsEvents.apiCallEvent(),
                        AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                        "gaming/status/1.0.0/gameChargingStatus", ""
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception while mapping the error falls back to the generic network message.
            errorText.postValue(context.getString(R.string.error_msg_network))
            LogEvents.logApiRequest(
                "404", AnalyticsValues.statusFailure(),
                context.getString(R.string.error_msg_network), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gameChargingStatusApi(), "thirdpartyservices/gaming/chargingStatus",
                "gaming/status/1.0.0/gameChargingStatus", ""
            )
        }
    }

    /**
     * Builds and signs the request exactly as requestGameChargingStatus does. It uses a different
     * transformer and the check handlers, which report through offerList and errorText.
     */
    fun checkGameChargingStatus(
        context: Context,
        configList: List<Bundles?>,
        startTrialPeriod: String?,
        partnerId: String?,
        offerName: String?
    ) {
        if (Tools.isNetworkConnected(getApplication())) {
            isLoading.set(true)
            // Null bundles are removed here as well.
            var request =
                UserStatusAndToken(
                    startTrialPeriod,
                    configList.filterNotNull(),
                    partnerId,
                    offerName
                )
            val timestamp = System.currentTimeMillis().toString()
            // The timestamp is written into the signed request before hashing, and the same value
            // is passed on to onChargingStatusCheckResponse.
            val url = if (Tools.checkCallMono()) {
                request.requestHeaders =
                    RequestHeaderProvider.instance.getRequestHeaders(context)
                request.timeStamp = timestamp
                val requestString = Tools.toJsonString(request)
                val requestHash =
                    Tools.createRequestHash(
                        request,
                        request.timeStamp.toString()
                    )
                request = UserStatusAndToken()
                request.requestConfig = requestHash
                request.requestString = requestString
                "https://selfcare-gateway.example/thirdpartyservices/gaming/chargingStatus"
            } else {
                "https://apps-gateway.example:8243/gaming/status/1.0.0/gameChargingStatus"
            }
            // This replaces the subscription kept by requestGameChargingStatus or
            // requestUserGameToken. If calls overlap, resetState cancels only the last one,
            // although all of them are still cleared in onCleared.
            disposable =
                ApiClient.getNewApiClientInstance()
                    .getServerAPI().gameChargingStatus(url, request)
                    .compose(IoToMainObservableTransformerTwo())
                    .subscribe(
                        { response: ResponseBody ->
                            onChargingStatusCheckResponse(
                                context,
                                timestamp,
                                startTrialPeriod,
                                response
                            )
                        }) { throwable: Throwable ->
                        onChargingStatusCheckError(
                            context,
                            throwable
                        )
                    }
        } else {
            // Offline, the no-internet message is posted and isLoading stays as it was.
            errorText.postValue(AppConstants.noInternetMessage())
        }
    }

    /**
     * Handles the token reply with the same checks as the charging handlers, but parses into
     * GameTokenResponse. Success goes to incentiveModels and failure to errorText. The context is
     * an Activity because it is also passed to ApiErrorHandler and ToastHelper.
     */
    private fun onUserGameTokenResponse(
        context: Activity,
        timeStamp: String,
        response: ResponseBody
    ) {
        isLoading.set(false)
        val jsonStringResponse = response.string()
        val objResponse = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
            .adapter(GameTokenResponse::class.java)
            .fromJson(jsonStringResponse)!!

        val analyticsResultCode = Tools.selectResultOrResponseCode(
            objResponse.resultCode,
            objResponse.responseCode
        )
        val analyticsMessage = Tools.firstNonEmpty(
            objResponse.msg,
            objResponse.responseDesc
        )

        if (Tools.hasRequiredJsonKeys(jsonStringResponse)) {
            if (ApiErrorHandler.isHandledError(objResponse.resultCode, objResponse.responseCode)) {
                ApiErrorHandler.handleError(
                    context,
                    objResponse.resultCode,
                    objResponse.responseCode,
                    Tools.firstNonEmpty(objResponse.msg,objResponse.responseDesc)
                )
                LogEvents.logApiRequest(
                    analyticsResultCode, AnalyticsValues.statusFailure(),
                    analyticsMessage, AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                    "customercare/1.0.0/getgamepixtoken", ""
                )
                return
            }
            if (!Tools.verifyResponseHash(jsonStringResponse, timeStamp)) {
                ToastHelper.show(
                    context,
                    context.getString(R.string.error_msg_network)
                )
                LogEvents.logApiRequest(
                    "444", AnalyticsValues.statusFailure(),
                    ErrorCodes.verificationFailedMessage(), AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                    "customercare/1.0.0/getgamepixtoken", ""
                )
                return
            }
            // The nested payload is decoded into the Data type from the response package, which is
            // fully qualified because the imported Data belongs to the free-user models.
            if (Tools.isValidValue(objResponse.dataString)) {
                objResponse.data = objResponse.dataString?.let {
                    Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
                        .adapter(com.galbenia.jazzworld.appmodels.gamepix.response.Data::class.java)
                        .fromJson(it)!!
                } as com.galbenia.jazzworld.appmodels.gamepix.response.Data
            }
        } else if (Tools.checkCallMono()) {
            ToastHelper.show(
                context,
                context.getString(R.string.error_msg_network)
            )
            LogEvents.logApiRequest(
                "444", AnalyticsValues.statusFailure(),
                ErrorCodes.verificationFailedMessage(), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                "customercare/1.0.0/getgamepixtoken", ""
            )
            return
        }

        if (Tools.isSuccessResponse(
                objResponse.resultCode,
                objResponse.responseCode
            )
        ) {
            incentiveModels.value = objResponse

            LogEvents.logApiRequest(
                analyticsResultCode, AnalyticsValues.statusSuccess(),
                AnalyticsValues.successMessage(), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                "customercare/1.0.0/getgamepixtoken", ""



            )
        } else {
            val failMsg = Tools.firstNonEmpty(
                objResponse.msg,
                objResponse.responseDesc
            )
            // With no message available, an empty string is still posted, so observers of
            // errorText get an update on every failure.
            if (failMsg != null) {
                errorText.postValue(failMsg)
            } else {
                errorText.postValue("")
            }

            LogEvents.logApiRequest(
                analyticsResultCode, AnalyticsValues.statusFailure(),
                analyticsMessage, AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                "customercare/1.0.0/getgamepixtoken", ""
            )
        }
    }

    /**
     * Maps token call failures onto errorText. Because throwable is not null-checked first, a null
     * value falls to the last branch, where throwable?.message renders as "null" in the log.
     */
    private fun onUserGameTokenError(
        context: Activity,
        throwable: Throwable?
    ) {
        isLoading.set(false)
        try {
            // For HTTP 417, the error body is decoded as a GameTokenResponse so its responseDesc
            // can be shown.
            if ((throwable is HttpException) && throwable.code() == 417) {
                val gameUserStatusResponseType: Type =
                    object : TypeToken<GameTokenResponse?>() {
                    }.type
                val gson = Gson()
                val errorHttpResponse =
                    gson.fromJson<GameTokenResponse?>(
                        throwable.response()?.errorBody()?.charStream(),
                        gameUserStatusResponseType
                    )
                if (Tools.isValidValue(errorHttpResponse?.responseDesc)) {
                    errorText.postValue(errorHttpResponse?.responseDesc)
                } else {
                    errorText.postValue(context.getString(R.string.error_msg_network))
                }
                LogEvents.logApiRequest(
                    throwable.code().toString(),
                    AnalyticsValues.statusFailure(),
                    errorHttpResponse?.responseDesc, AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                    "customercare/1.0.0/getgamepixtoken", ""
                )
            } else if (throwable is HttpException) {
                // Any other HTTP failure shows the network message with its status code appended
                // through error_code_foramt.
                errorText.postValue(
                    context.getString(
                        R.string.error_msg_network
                    ) + context.getString(
                        R.string.error_code_foramt,
                        throwable.code()
                    )
                )
                LogEvents.logApiRequest(
                    throwable.code().toString(), AnalyticsValues.statusFailure(),
                    throwable.message.toString(), AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                    "customercare/1.0.0/getgamepixtoken", ""
                )
            } else {
                errorText.postValue(context.getString(R.string.error_msg_network))
                LogEvents.logApiRequest(
                    "404", AnalyticsValues.statusFailure(),
                    throwable?.message.toString(), AnalyticsEvents.apiCallEvent(),
                    AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                    "customercare/1.0.0/getgamepixtoken", ""
                )
            }
        } catch (e: Exception) {
            // If decoding or string lookup throws, the generic network message is posted and the
            // failure is logged as "404".
            errorText.postValue(context.getString(R.string.error_msg_network))
            LogEvents.logApiRequest(
                "404", AnalyticsValues.statusFailure(),
                context.getString(R.string.error_msg_network), AnalyticsEvents.apiCallEvent(),
                AnalyticsValues.gamePixTokenApi(), "thirdpartyservices/get/gamepixtoken",
                "customercare/1.0.0/getgamepixtoken", ""
            )
        }
    }

    /**
     * Requests the user game token, which reaches incentiveModels or errorText. Headers come from
     * the application context, while the Activity is kept only for the response handlers.
     */
    fun requestUserGameToken(context: Activity) {
        if (Tools.isNetworkConnected(getApplication())) {
            isLoading.set(true)
            // The request starts with a null payload, so in gateway mode only headers and
            // timestamp go into the signed string.
            var request = MsaRootRequest(null)
            val timestamp = System.currentTimeMillis().toString()
            // The signing steps match the charging requests: stamp, serialize, hash, then send a
            // fresh MsaRootRequest holding only the hash and the string.
            val url = if (Tools.checkCallMono()) {
                request.requestHeaders =
                    RequestHeaderProvider.instance
                        .getRequestHeaders(getApplication())
                request.timeStamp = timestamp
                val requestString = Tools.toJsonString(request)
                val requestHash =
                    Tools.createRequestHash(
                        request,
                        request.timeStamp.toString()
                    )
                request = MsaRootRequest()
                request.requestConfig = requestHash
                request.requestString = requestString
                "https://selfcare-gateway.example/thirdpartyservices/get/gamepixtoken"
            } else {
                "https://apps-gateway.example:8243/customercare/1.0.0/getgamepixtoken"
            }
            // This also replaces the stored subscription, so a later resetState cancels this call,
            // not an earlier charging request.
            disposable =
                ApiClient.getNewApiClientInstance()
                    .getServerAPI().getUserGameToken(url, request)
                    .compose(IoToMainObservableTransformerThree())
                    .subscribe(
                        { response: ResponseBody ->
                            onUserGameTokenResponse(
                                context,
                                timestamp,
                                response
                            )
                        }) { throwable: Throwable ->
                        onUserGameTokenError(
                            context,
                            throwable
                        )
                    }
        } else {
            // Offline, the no-internet message goes to errorText, matching the other two request
            // methods.
            errorText.postValue(AppConstants.noInternetMessage())
        }
    }
}
