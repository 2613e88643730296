/*
 * Backs the invite-a-number screen: it validates the typed number, checks eligibility and sends
 * the invite request. onNumberChanged keeps buttonEnabled and numberValid in step with the input.
 * checkInviteEligibility reads both flags and sets proceedEnabled only when both are true and the
 * device is online. sendInvite logs the chosen option, builds an InviteNumberRequest from user
 * data, the FCM token and the formatted receiver number, and subscribes with the result handlers;
 * the track methods send analytics maps.
 */
package com.galbenia.jazzworld.usecase.invitenumber

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import app.network.remote.api.client.ApiClient
import com.galbenia.jazzworld.analytics.AnalyticsTracker
import com.galbenia.jazzworld.analytics.InviteFailureKeys
import com.galbenia.jazzworld.analytics.InviteOptionKeys
import com.galbenia.jazzworld.analytics.InviteScreenKeys
import com.galbenia.jazzworld.appmodels.invitenumber.InviteNumberRequest
import com.galbenia.jazzworld.data.CustomMutableLiveData
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.FirebaseTokenHolder
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.utils.SharedPrefs
import com.galbenia.jazzworld.usecase.login.verifynumber.model.response.VerifyNumberResponse
import io.reactivex.disposables.Disposable

class InviteNumberViewModel(application: Application) : AndroidViewModel(application) {

    lateinit var disposable: Disposable
    val numberValid = ObservableField<Boolean>()
    val buttonEnabled = ObservableField<Boolean>()
    val maxLength = ObservableField<Int>()
    val isLoading = ObservableField<Boolean>()
    val errorText=MutableLiveData<String>()
    private val verifyResponse = CustomMutableLiveData<VerifyNumberResponse>()
    val proceedEnabled = MutableLiveData<Boolean>()
    val statusText = MutableLiveData<String>()

    init {
        numberValid.set(false)
        buttonEnabled.set(true)
        // 14 is set both here and in NetworkUtils, so the field limit and the length check in
        // onNumberChanged start from the same value.
        maxLength.set(14)
        NetworkUtils.setMaxNumberLength(14)
    }

    fun onNumberChanged(number: CharSequence) {
        // With a valid prefix the button stays on, but the number counts as valid only once its
        // length equals the max. For example, with max 14, 13 characters give button true and
        // valid false, while 14 give both true. An invalid prefix turns both off.
        if (NetworkUtils.isValidNumberPrefix(number).equals(true)) {
            buttonEnabled.set(true)
            numberValid.set(false)
            maxLength.set(NetworkUtils.getMaxNumberLength())
            if (NetworkUtils.getMaxNumberLength() == number.length) {
                buttonEnabled.set(true)
                numberValid.set(true)
            }
        } else {
            buttonEnabled.set(false)
            numberValid.set(false)
        }
    }

    fun checkInviteEligibility(number: String) {
        if (buttonEnabled.get() == true && numberValid.get() == true) {
            if (NetworkUtils.isNetworkConnected(getApplication())) {
                // setValue is used here, so this must run on the main thread, while errors go
                // through postValue, which may be called from any thread.
                proceedEnabled.value = true
            } else {
                errorText.postValue(AppStrings.ErrorMessages.networkError())
            }
        } else {
            errorText.postValue("Invalid Number")
        }
    }

    fun sendInvite(context: Context, receiverMsisdn: String, isFirstOption: Boolean) {

        // The option is tracked before the network check, so it is logged even when the invite
        // cannot be sent.
        if (isFirstOption) {
            trackOption(InviteOptionKeys.firstOption)// First Option
        } else {
            trackOption(InviteOptionKeys.secondOption)// Second Option
        }

        if (NetworkUtils.isNetworkConnected(getApplication())) {
            isLoading.set(true)
            var senderMsisdn = "";
            senderMsisdn = DataManager.getInstance().userData?.network ?: ""

            var type = "";
            type = DataManager.getInstance().userData?.type ?: ""

            var fcmToken = "";
            // A non-null token is also saved to SharedPrefs under "FirebaseToken"; without one,
            // the request carries an empty token.
            if (FirebaseTokenHolder.getInstance().getToken() != null) {
                fcmToken = FirebaseTokenHolder.getInstance().getToken()!!;
                SharedPrefs.saveString("FirebaseToken", fcmToken)
            }

            // Argument order is token, formatted receiver number, user type, then the sender taken
            // from the user's network field.
            var requestRefferalCode: InviteNumberRequest = InviteNumberRequest(
                fcmToken,
                NetworkUtils.formatMsisdn(receiverMsisdn),
                type,
                senderMsisdn
            )
            // Any earlier invite subscription is disposed first, so only the latest request's
            // handlers run.
            if (::disposable.isInitialized) disposable.dispose()
            disposable = ApiClient.newApiClientInstance().getApiService().getRefferalCode(requestRefferalCode)
                .compose(InviteTransformer())
                .subscribe(
                    InviteSuccess(this, context),
                    InviteFailure(this, context)
                )
        } else {
            errorText.postValue(AppStrings.ErrorMessages.networkError())
        }
    }


    fun trackOption(optionsChoosen: String) {
        val bundle = HashMap<String, String>()
        bundle[InviteOptionKeys.optionKey] = optionsChoosen
        AnalyticsTracker.Analytics.logInviteOption(bundle)
    }

    fun trackScreen() {
        val screenBundle = HashMap<String, String>()
        screenBundle[InviteScreenKeys.screenKey] = InviteScreenKeys.screenName
        AnalyticsTracker.Analytics.logInviteScreen(screenBundle)
    }

    fun trackFailure(failurReason: String) {
        // Reasons rejected by NetworkUtils.isValueAvailable are not logged at all.
        if (NetworkUtils.isValueAvailable(failurReason)) {
            val failureBundle = HashMap<String, String>()
            failureBundle[InviteFailureKeys.failureReason] = failurReason
            AnalyticsTracker.Analytics.logInviteFailure(failureBundle)
        }
    }

    override fun onCleared() {
        if (::disposable.isInitialized) disposable.dispose()
        super.onCleared()
    }
}
