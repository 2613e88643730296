/*
 * Holds the state and events for a phone-number entry screen: the typed number with its validity
 * and completeness flags, the last use case, the terms text, and two event streams.
 * onNumberChanged updates the flags as the user types, and subscribeOrLogin reads them to either
 * start requestOtp or emit ProceedToNext. requestOtp and fetchTermsAndConditions call network
 * helpers with callbacks, and each callback launches again in viewModelScope to emit its outcome.
 * OTP results go out on uiEvents, while terms results go out on eventSource, so a screen has to
 * collect both flows.
 */
package com.galbenia.jazzworld.presentation.ui.add_number

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.viewModelScope
import events.WelcomeEvent
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.usecase.settings.settingsContent.response.Data
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.data.network.genericapis.SettingContentTermsConditionsApi
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.util.AppConstants
import app.util.AppLogger
import app.util.AppUtils
import utils.StringUtils
import config.AppConfig
import routes.RouteKeys

@StabilityInferred(parameters = 0)
open class AddNumberViewModel @Inject constructor() : BaseViewModel() {

    /**
     * With no replay or buffer, an event emitted while nothing is collecting is dropped, so the
     * screen must be collecting before any request starts.
     */
    private val uiEvents = MutableSharedFlow<WelcomeEvent>()
    val uiEventFlow: SharedFlow<WelcomeEvent> = uiEvents
    /**
     * Public and mutable, so outside code can emit on it too; this class uses it only for the
     * terms loading, loaded and error events.
     */
    val eventSource = MutableSharedFlow<WelcomeEvent>()
    val eventSourceFlow: SharedFlow<WelcomeEvent> = eventSource
    /**
     * Holds the terms as (title, content) and stays ("", "") until a response passes both hasValue
     * checks.
     */
    val termsState = MutableStateFlow(Pair("", ""))
    /* ---------------- state ---------------- */
    val numberState = MutableStateFlow("")
    val numberFlow: StateFlow<String> get() = numberState
    val validState = MutableStateFlow(true)
    val validFlow: StateFlow<Boolean> get() = validState
    val completeState = MutableStateFlow(false)
    /**
     * Written by requestOtp and read back by subscribeOrLogin, so a later call repeats the last
     * use case given.
     */
    val useCaseState = MutableStateFlow("")
    /** The MPIN typed in the subscription pop-up; empty until entered. */
    val mpinState = MutableStateFlow("")
    /* utility functions */
    fun normalizeNumber(number: CharSequence): String {
        // Returns the text unchanged when it is valid and the sentinel "-1" otherwise, so callers
        // have to check for that value rather than for an empty string.
        val normalizedNumber = if (StringUtils.isValidNumber(number))
            number.toString()
        else
            "-1"
        return normalizedNumber
    }


    /**
     * The OTP callback may arrive on any thread, so emitting goes through viewModelScope rather
     * than happening directly in the callback.
     */
    private fun handleVerifyResponse(response: VerifyNumberResponse) {
        viewModelScope.launch {
            // A special code or "283" means the code was sent (as GenerateOTPApi counts it); the
            // callers go on with any event other than loading or an error.
            if (AppUtils.isSpecialCode(response.resultCode, response.responseCode) || response.resultCode.equals("283", true) || response.responseCode.equals("283", true)) {
                uiEvents.emit(WelcomeEvent.Success)
            } else {
                // The message is whichever of msg or responseDesc that firstValidOf picks.
                uiEvents.emit(WelcomeEvent.ShowError(AppUtils.firstValidOf(response.msg, response.responseDesc)))
            }
        }
    }
    fun fetchTermsAndConditions(context:Context) {
        // ShowLoading here goes to eventSource, not uiEvents, so only a collector of
        // eventSourceFlow sees the terms request start.
        viewModelScope.launch(Dispatchers.IO) {
            eventSource.emit(WelcomeEvent.ShowLoading)
            AppLogger.d("TAG_TERMS", "callingTermsAndCondition: ")
            SettingContentTermsConditionsApi.requestForTermsConditionApi(
                context,
                AppConstants.termsKey,
                AppConfig.getAppId(),
                object : SettingContentTermsConditionsApi.OnTermsConditionCallback {
                    override fun onSettingContentTermConditionSuccess(data: Data?) {
                        AppLogger.d("TAG_TERMS", "onSettingContentTermConditionSuccess:data.. $data ")
                        viewModelScope.launch {
                            if (StringUtils.hasValue(data?.title) && StringUtils.hasValue(data?.content)) {
                                // termsState is set before TermsLoaded is emitted, so a collector
                                // that reacts to the event already reads the new text.
                                termsState.value = Pair(data?.title!!, data?.content!!)
                                eventSource.emit(WelcomeEvent.TermsLoaded)

                            } else {
                                // A reply that is missing a title or content is reported as an
                                // error with an empty message.
                                eventSource.emit(WelcomeEvent.ShowError(""))
                            }
                        }
                    }

                    override fun onSettingContentTermConditionFailure(error: String?) {
                        AppLogger.d("TAG_TERMS", "onSettingContentTermConditionFailure: ")
                            viewModelScope.launch {
                                // A null error message is mapped to an empty string, as on the
                                // OTP failure path.
                                eventSource.emit(WelcomeEvent.ShowError(error ?: ""))
                            }
                    }
                },
            )
        }
    }

    /**
     * For a user not signed in with a Jazz number: asks for an OTP for the number entered, when it
     * is complete and valid; otherwise sends the user on to enter one.
     */
    fun subscribeOrLogin(context: Context) {
        // Both flags must be true. For example, a full-length number that then fails validation
        // leaves completeState false, so the user is sent on instead of getting an OTP.
        if (completeState.value && validState.value) {
            requestOtp(context, numberState.value, useCaseState.value)
        } else {
            emitProceedEvent()
        }
    }

    /* events / emitters */
    fun emitProceedEvent() { viewModelScope.launch { uiEvents.emit(WelcomeEvent.ProceedToNext) } }

    override fun onCleared() {super.onCleared()}

    /* applyInput */
    fun onNumberChanged(number: CharSequence) {
        // The stored text is trimmed, but the first validity check and both length checks below
        // use the untrimmed input, so surrounding spaces count toward the length.
        numberState.value = number.toString().trim()
        if (StringUtils.isValidNumber(number)) {
            validState.value = true
            completeState.value = false
            completeState.value = StringUtils.getNumberLength() == number.length
        } else {
            validState.value = false
            completeState.value = false
        }
        // Runs after the validity branch and overrides it: once the length matches, validState is
        // recomputed on the trimmed text and completeState follows that result.
        if (StringUtils.getNumberLength() == number.length) {
            validState.value = StringUtils.isValidNumber(number.toString().trim())
            completeState.value = validState.value
        }
    }

    /* ---------------- API ---------------- */
    fun requestOtp(
        context: Context,
        msisdn: String,
        useCase: String,
        facebookID: String = ""
    ) {

        viewModelScope.launch {
            uiEvents.emit(WelcomeEvent.ShowLoading)
            // Saved before the call so that a later subscribeOrLogin reuses the same use case.
            useCaseState.value = useCase // make sure the use case is saved
            // Only the value sent is formatted; numberState keeps the text as typed.
            val formattedMsisdn = StringUtils.formatMsisdn(msisdn)
            GenerateOTPApi.requestGenerateOTP(
                "", context,
                formattedMsisdn,
                useCase,
                facebookID,
                RouteKeys.getDeviceId(),
                null,
                object : GenerateOTPApi.OnGenerateOTPListener {
                    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
                        AppLogger.d("TAG_WELCOME_SCREEN","onGenerateOTPSuccess")
                        handleVerifyResponse(result)
                    }

                    // A null error becomes an empty message. ShowLoading is cleared only by
                    // whichever event the collector receives next.
                    override fun onGenerateOTPFailure(error: String?) {
                        viewModelScope.launch {
                            if (error != null) {
                                uiEvents.emit(WelcomeEvent.ShowError(error))
                            } else {
                                uiEvents.emit(WelcomeEvent.ShowError(""))
                            }
                        }
                    }
                }
            )
        }
    }
}
