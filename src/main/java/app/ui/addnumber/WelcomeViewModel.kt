/*
 * Holds the number-entry state for the add-number screen and requests an OTP for it. Text edits go
 * through onNumberFieldChanged or onNumberChanged, which update the validity and button flows. The
 * expected length that onNumberFieldChanged stores in AppUtils.prefixType is the length
 * onNumberChanged compares against. requestOtp emits Loading, remembers the use case in otp and
 * calls GenerateOTPApi. Its callbacks end in Success or Error events for a collector such as
 * OtpEventCollector.
 */
package app.ui.addnumber

import android.content.Context
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.ScreenNames2
import app.dailyreward.events.VerifyNumberState
import app.ui.common.logDebug
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.data.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class WelcomeViewModel @Inject constructor() : MainViewModel2() {

    /**
     * With no replay or buffer, events emitted while nothing collects are dropped, and with a
     * collector present emit suspends until delivery.
     */
    private val mutableEvents = MutableSharedFlow<VerifyNumberState>()
    val events: SharedFlow<VerifyNumberState> = mutableEvents

    private val mutableNavigation = MutableSharedFlow<VerifyNumberState>()
    val navigation: SharedFlow<VerifyNumberState> = mutableNavigation

    private val otpState = MutableStateFlow(Pair("", ""))

    val number = MutableStateFlow("")
    val numberFlow: StateFlow<String> = number

    val numberField = MutableStateFlow(TextFieldValue(""))
    val numberFieldFlow: StateFlow<TextFieldValue> = numberField.asStateFlow()

    val isValid = MutableStateFlow<Boolean>(true)
    val isValidFlow: StateFlow<Boolean> = isValid

    val isButtonEnabled = MutableStateFlow<Boolean>(false)

    /**
     * Holds the use case of the latest requestOtp so handleVerifyResponse can tell whether the
     * add-number flow succeeded.
     */
    val otp = MutableStateFlow<String?>("")

    fun onNumberChanged(number: CharSequence) {
        this@WelcomeViewModel.number.value = number.toString().trim()

        // Validation and both length checks use the raw text, while the stored value is trimmed.
        // If the number passes and its length equals prefixType, the button is enabled; if it is
        // valid but shorter, the button stays disabled.
        if (AppUtils.isValidPakistaniNumber(number)) {
            isValid.value = true
            isButtonEnabled.value = false
            isButtonEnabled.value = AppUtils.prefixType == number.length

        } else {
            isValid.value = false
            isButtonEnabled.value = false
        }
        // Runs after the branch above; when the length matches prefixType, isValid is recomputed on
        // the trimmed text and the button follows that result.
        if (AppUtils.prefixType == number.length) {
            isValid.value = AppUtils.isValidPakistaniNumber(number.toString().trim())
            isButtonEnabled.value = isValid.value
        }
    }

    /**
     * With trimCheck, the trimmed text decides validity and the expected length. Without it, the
     * field always counts as valid and only its raw length matters.
     */
    fun onNumberFieldChanged(number: TextFieldValue, trimCheck: Boolean) {
        logDebug(number.text.toString(), "azzz.text-_-ViewModel")
        logDebug(number.text.length.toString(), "azzz.textsize-_-ViewModel")
        numberField.value = number

        if (trimCheck) {
            val s = number.text.trim().toString()
            val pair = AppUtils.parsePrefixPair(s)

            // onNumberChanged compares the text length against this shared value.
            AppUtils.prefixType = pair.second
            isValid.value = pair.first
            // The button depends on length alone here, so it can be enabled while pair.first is
            // false.
            isButtonEnabled.value = s.length == pair.second
        } else {
            isValid.value = true
        }
        if (!trimCheck) {
            isButtonEnabled.value = number.text.length >= AppUtils.maxAttempts
        }

    }

    fun getValidNumber(number: CharSequence): String {
        // Returns the literal "-1" rather than null when validation fails, so callers must test
        // for that string.
        return if (AppUtils.isValidPakistaniNumber(number)) number.toString() else "-1"
    }


    fun requestOtp(context: Context, msisdn: String, useCase: String, facebookID: String = "") {
        viewModelScope.launch {
            // Loading goes out before the network call, and otp is set first so the success
            // handler sees this call's use case.
            mutableEvents.emit(VerifyNumberState.Loading)
            otp.value = useCase
            val requestNumber = AppUtils.toPakistaniNumber(msisdn)

            GenerateOTPApi.requestGenerateOTP(
                "",
                context,
                requestNumber,
                useCase,
                facebookID,
                ScreenNames2.verifyNumberScreenValue,
                null,
                object : GenerateOTPApi.OnGenerateOTPListener {

                    override fun onGenerateOTPFailure(errorMessage: String?) {
                        viewModelScope.launch {
                            // A null message still produces an Error event, with an empty string
                            // as its text.
                            errorMessage?.let {
                                mutableEvents.emit(VerifyNumberState.Error(it))
                            } ?: mutableEvents.emit(VerifyNumberState.Error(""))
                        }
                    }

                    override fun onGenerateOTPSuccess(result: VerifyNumberResponse) {
                        AppLogger.log("TAG_WELCOME_SCREEN", "onGenerateOTPSuccess")
                        // The listener method is not suspending, so handleVerifyResponse launches
                        // its own coroutine to emit.
                        handleVerifyResponse(result)
                    }

                })

        }
    }

    override fun onCleared() {
        super.onCleared()
    }

    fun resetOtpState() {
        viewModelScope.launch {
            // OtpEventCollector ignores Idle, so the loading flag and screen stay as they are.
            mutableEvents.emit(VerifyNumberState.Idle)
        }
    }

    private fun handleVerifyResponse(response: VerifyNumberResponse?) {
        viewModelScope.launch {
            AppLogger.log("TAG_WELCOME_SCREEN", "resultForGenerateOTP")
            val resultCode =
                response?.resultCode
            val isSuccessOtp = AppUtils.isSpecialCode(
                resultCode,
                response?.responseCode
            )
            // If isSpecialCode accepts the codes, the result is Success, with analytics only for
            // REQUEST_OTP_ADD_NUMBER. If either code is "283", it is also Success, with no
            // analytics. Anything else becomes Error. A null response fails both 283 comparisons,
            // because a null receiver equals only null.
            if (isSuccessOtp) {

                if (AppUtils.isNotEmptyString(otp.value) && GenerateOTPApi.REQUEST_OTP_ADD_NUMBER.equals(
                        otp.value,
                        ignoreCase = true
                    )
                ) {
                    AnalyticsTracker.trackSuccessFailure("True", "Success")
                }
                // Emit success event
                AppLogger.log("TAG_WELCOME_SCREEN", "resultForGenerateOTP: _uiStateForOTP")
                mutableEvents.emit(VerifyNumberState.Success(response))
            } else if (response?.resultCode.equals(
                    "283",
                    ignoreCase = true
                ) || response?.responseCode.equals(
                    "283",
                    ignoreCase = true
                )
            ) {
                // Result or response code 283 is also treated as success
                mutableEvents.emit(VerifyNumberState.Success(response))

            } else {
                // The same text chosen from msg and responseDesc goes to analytics and to the
                // Error event.
                val msg = AppUtils.firstValidOf(response?.msg, response?.responseDesc)
                AnalyticsTracker.trackSuccessFailure("False", msg)
                mutableEvents.emit(VerifyNumberState.Error(msg))
            }
        }
    }

}
