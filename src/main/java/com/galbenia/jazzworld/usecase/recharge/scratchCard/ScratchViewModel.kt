package com.galbenia.jazzworld.usecase.recharge.scratchCard

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableField
import base.network.api.client.ApiClient
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.usecase.recharge.scratchCard.request.ScratchCardRequest
import com.galbenia.jazzworld.usecase.recharge.scratchCard.response.ScratchCardResponse
import com.galbenia.jazzworld.utils.Constants
import com.galbenia.jazzworld.utils.Tools
import io.reactivex.disposables.Disposable

/**
 * Backs the scratch card recharge screen: number validation, card submit and postpaid bill
 * download.
 */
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
        maxLength.set(14)
        // Starts the card input limit at 14; nothing in this class changes it later.
        cardLength.set(14)

        // Tools keeps this length globally, so it is reset on creation; validateNumber compares
        // input length against it.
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

    lateinit var disposable: Disposable

    /**
     * Works the same as the JazzCash check: submit is enabled only for a valid number whose length
     * equals Tools' length.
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


    fun submitScratchCard(activity: Activity, scratchCardNumber: String, mobileNumber: String) {

        if (Tools.isNetworkAvailable(getApplication<Application>())) {
            loading.set(true)

            // The user's network value is sent in the msisdn field; missing user data falls back
            // to empty strings.
            val msisdn = DataManager.getInstance().getUserData()?.getNetwork() ?: ""
            val type = DataManager.getInstance().getUserData()?.getType() ?: ""

            val request = ScratchCardRequest(
                accountId = scratchCardNumber,
                msisdn = msisdn,
                type = type,
                mobileNo = Tools.formatMobileNumber(mobileNumber)
            )

            Tools.hideKeyboard(activity)

            disposable = ApiClient.getInstance().getApiService().getScratchCardLoad(request)
                .compose(ScratchTransformer())
                .subscribe(
                    ScratchSuccessHandler(this@ScratchViewModel, activity),
                    ScratchErrorHandler(this@ScratchViewModel, activity)
                )

        } else {
            errorText.postValue(Constants.ERROR_INTERNET_MSG)
        }

    }

    fun downloadPostpaidBill(activity: Activity) {
        // Loading is set here but not cleared by either callback below.
        loading.set(true)
        DownloadPostPaidBillApi.requestDownloadBill(activity, object : DownloadPostPaidBillApi.DownloadPostPaidBillCallBack{
            override fun responseFailure(error: String?) {
                errorText.value = error
            }

            override fun responseSuccess(downloadResponse: DownloadPostpaidBillResponse?) {
                billData.value = downloadResponse
            }

        })

    }
}
