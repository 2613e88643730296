/*
 * Backs a scratch card recharge screen: it checks the typed mobile number, submits a card number
 * together with that mobile number, and downloads a postpaid bill, and publishes each result
 * through its own LiveData. Both requests share one loading flag and one error LiveData. Each
 * request sets loading to true and both of its callbacks set it back to false, so the first to
 * finish clears it even if the other is still running.
 */
package com.galbenia.jazzworld.usecase.recharge.scratchCard

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardListeners
import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.usecase.recharge.scratchCard.request.ScratchCardRequest
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import navigation.NavRoutes

class ScratchViewModel(application: Application) : AndroidViewModel(application) {

    private val billData = MutableLiveData<DownloadPostpaidBillResponse>()
    private val scratchData = MutableLiveData<ScratchCardResponse>()
    private val errorText = MutableLiveData<String>()
    private val loading = ObservableField<Boolean>()

    private val submitEnabled = ObservableField<Boolean>()
    private val numberValid = ObservableField<Boolean>()

    val maxLength = ObservableField<Int>()
    val cardLength = ObservableField<Int>()

    init {
        submitEnabled.set(true)
        numberValid.set(true)
        // Both limits start at 14, as does the number length kept in Tools, which lives outside
        // this instance and is also written by the JazzCash view model's init.
        maxLength.set(14)
        cardLength.set(14)

        Tools.setNumberLength(14)
    }

    fun getScratchData(): MutableLiveData<ScratchCardResponse> {
        return scratchData
    }

    fun getSubmitEnabled(): ObservableField<Boolean> {
        return submitEnabled
    }

    fun getNumberValid(): ObservableField<Boolean> {
        return numberValid
    }

    fun getErrorText(): MutableLiveData<String> {
        return errorText
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }

    /**
     * With a length of 14, input that Tools accepts at 9 characters keeps numberValid true but
     * disables submit. At 14 characters it enables submit. Input that Tools rejects marks the
     * number invalid and disables submit. maxLength mirrors the length held in Tools.
     */
    fun validateNumber(number: CharSequence) {

        if (Tools.isValidNumber(number)) {
            numberValid.set(true)
            submitEnabled.set(false)

            maxLength.set(Tools.getNumberLength())

            if (Tools.getNumberLength() == number.length) {
                numberValid.set(true)
                submitEnabled.set(true)
            }

        } else {
            numberValid.set(false)
            submitEnabled.set(false)
        }
    }

    fun getBillData(): MutableLiveData<DownloadPostpaidBillResponse> {
        return billData
    }


    /**
     * Offline it only posts the no-internet code. Online it shows the spinner, hides the keyboard
     * and passes both numbers to a data source built from the application context rather than the
     * activity.
     */
    fun submitScratchCard(activity: Activity, scratchCardNumber: String, mobileNumber: String) {

        if (Tools.isNetworkAvailable(getApplication<Application>())) {
            loading.set(true)

            Tools.hideKeyboard(activity)

            // The data source builds and signs the request (the user's network and type, the
            // number in local form) and sends it to the recharge gateway.
            ScratchCardRemoteDataSource(getApplication<Application>()).loadScratchCard(scratchCardNumber, mobileNumber, object : ScratchCardListeners {
                override fun scratchCardSuccess(topUpResponse: ScratchCardResponse) {
                    loading.set(false)
                    scratchData.value = topUpResponse
                }

                override fun scratchCardFailed(error: String) {
                    loading.set(false)
                    errorText.value = error
                }
            })

        } else {
            // Uses postValue, so the error reaches observers on the main thread later, unlike the
            // setValue calls in the callbacks.
            errorText.postValue(AppConstants.noInternetErrorCode)
        }

    }

    /**
     * Has no connectivity check of its own; paramVO defaults to an empty string, may be null, and
     * is passed as given. A successful result may be null and goes to billData unchanged.
     */
    fun downloadPostpaidBill(activity: Activity, paramVO: String? = "") {
        // Loading is set here and cleared by either callback below.
        loading.set(true)
        DownloadPostPaidBillApi.requestDownloadBill(activity, NavRoutes.getBillDownloadPath(), paramVO, object : DownloadPostPaidBillApi.OnDownloadBillPostPaid{
            override fun onDownloadBillFailure(failureMessage: String) {
                loading.set(false)
                errorText.value = failureMessage
            }

            override fun onDownloadBillSuccess(result: DownloadPostpaidBillResponse?) {
                loading.set(false)
                billData.value = result
            }

        })

    }
}
