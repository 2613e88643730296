/*
 * Validates a phone number as it is typed, decides whether it can be submitted, and requests a
 * one-time code. validateNumber sets numberValid, numberComplete and maxLength, and onSubmit later
 * reads those fields, so validation must run before submit. onSubmit then either sets proceed or
 * posts an error, and logs an analytics event with the outcome in every case. requestOtp stores
 * the use-case type and hands the call to GenerateOTPApi with a handler built on this model.
 * handleResponse reads that stored type when it publishes the response or the server message.
 */
package com.galbenia.jazzworld.usecase.login.verifynumber

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.analytics.AnalyticsKeys
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.CustomMutableLiveData
import com.galbenia.jazzworld.network.genericapis.GenerateOTPApi
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import com.galbenia.jazzworld.usecase.login.verifypin.VerifyPinActivity
import app.util.AppUtils
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.UsecaseIdMapper
import java.util.HashMap

class VerifyNumberViewModel(application: Application) : AndroidViewModel(application) {
    val numberComplete = ObservableField<Boolean>()
    val numberValid = ObservableField<Boolean>()
    val maxLength = ObservableField<Int>()
    val isLoading = ObservableField<Boolean>()
    val errorText = MutableLiveData<String>()

    val response = CustomMutableLiveData<VerifyNumberResponse>()
    val proceed = MutableLiveData<Boolean>()
    private var usecaseType=""
    /**
     * The model starts as valid but not complete, so no invalid-number error shows before typing.
     * It sets the limit of 14 both on the field and in AppUtils, and validateNumber later reads
     * that limit back.
     */
    init {
        numberComplete.set(false)
        numberValid.set(true)
        maxLength.set(14)
        AppUtils.setNumberLength(14)
    }

    /**
     * Each call resets numberComplete, which becomes true only when the number passes the check
     * and its length equals AppUtils.getNumberLength(). For example, with a limit of 14, a valid
     * 13-character input gives valid true and complete false, while a valid 14-character input
     * gives both true.
     */
    fun validateNumber(number: CharSequence) {

        if (AppUtils.isValidPakistaniNumber(number)) {
            numberValid.set(true)
            numberComplete.set(false)
            maxLength.set(AppUtils.getNumberLength())
            if (AppUtils.getNumberLength() == number.length) {
                numberValid.set(true)
                numberComplete.set(true)
            }
        } else {
            numberValid.set(false)
            numberComplete.set(false)
        }
    }

    fun onSubmit(number: String) {
        // Comparing with true treats an unset (null) field as false.
        if (numberValid.get() == true && numberComplete.get() == true) {
            if (AppUtils.isNetworkAvailable(getApplication())) {
                trackEvent("True", "Success")
                // setValue on LiveData must be called from the main thread, unlike the postValue
                // calls used for errors.
                proceed.value=true
            } else {
                errorText.postValue(AppConstants.noInternetMessage())
                trackEvent("False", "No Internet")
            }
        } else {
            trackEvent("False", "Invalid Number")
            errorText.postValue(AppConstants.errorInvalidNumber())
        }
    }

    /**
     * Sends one event named AnalyticsKeys.eventName() with a result entry and a message entry.
     */
    private fun trackEvent(
        result: String,
        reason: String
    ) {
        val params = HashMap<String, String>()
        params[AnalyticsKeys.keyResult()] = result
        params[AnalyticsKeys.keyMessage()] = reason
        TecAnalytics.trackEvent(
            AnalyticsKeys.eventName(),
            params
        )
    }

    fun requestOtp(
        context: Context,
        msisdn: String,
        usecaseType: String,
        facebookID: String
    ) {
        isLoading.set(true)
        // The type is stored so that handleResponse can decide whether to log the login success
        // event.
        this.usecaseType = usecaseType
        GenerateOTPApi.requestGenerateOTP(context,msisdn,usecaseType,facebookID, AnalyticsEvents.verifyNumberScreen(), OtpResponseHandler(this))
    }

    internal fun handleResponse(response: VerifyNumberResponse?){
        // The nullable-receiver equals returns false when the response is null, so a null response
        // matches no branch and changes nothing.
        if (response?.resultCode.equals("00",true)){

            this.response.value = response!!
            // The success event is logged only when the use case is registered and also equals
            // VerifyPinActivity.useCaseLogin, ignoring case.
            if (UsecaseIdMapper.isRegisteredUsecase(usecaseType))
            {
                if (VerifyPinActivity.useCaseLogin.equals(usecaseType,true))
                {
                    LogEvents.logSuccessFailure("True", "Success")
                }
            }
        }
        else
            if (response?.resultCode.equals("283",true)){
            // Code "283" also publishes the response, but no event is logged for it.
            this.response.value = response!!
        } else if(response!=null)
        {
            // Any other non-null response logs a failure with the server message and posts that
            // message as errorText.
            LogEvents.logSuccessFailure("False", response.msg)
            errorText.postValue(response.msg)

        }


    }

}
