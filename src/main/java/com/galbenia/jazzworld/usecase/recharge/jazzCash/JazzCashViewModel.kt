/*
 * Backs a top-up screen: it loads quick amounts from cache or network, checks the typed mobile
 * number, submits a top-up and downloads a postpaid bill, and publishes each result through its
 * own LiveData. All requests share one loading flag and one error LiveData. Each request sets
 * loading to true and both of its callbacks set it back to false, so the first to finish clears it
 * even if another is still running.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.networkcache.CacheData
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.JazzCashTopupRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup.TopUpListeners
import com.galbenia.jazzworld.data.network.genericapis.recharge.quick_amount.QuickAmountRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.data.appmodels.jazz_cash.response.JazzTopUpResponse
import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import navigation.NavRoutes

class JazzCashViewModel(application: Application) : AndroidViewModel(application) {

    private val quickAmountData = MutableLiveData<QuickAmountResponse>()
    private val topUpData = MutableLiveData<JazzTopUpResponse>()
    /**
     * Gets the no-internet code from the offline checks as well as failure text from every request
     * callback.
     */
    private val errorText = MutableLiveData<String>()
    private val loading = ObservableField<Boolean>()
    private val statusText = MutableLiveData<String>()
    private val billData = MutableLiveData<DownloadPostpaidBillResponse>()

    private val submitEnabled = ObservableField<Boolean>()
    private val numberValid = ObservableField<Boolean>()
    private val numberVerified = ObservableField<Boolean>()

    val maxLength = ObservableField<Int>()

    init {
        submitEnabled.set(true)
        numberValid.set(true)
        numberVerified.set(true)
        // The field limit and the number length kept in Tools both start at 14; Tools holds that
        // length outside this instance, and the scratch card view model's init writes the same
        // value.
        maxLength.set(14)

        Tools.setNumberLength(14)
    }

    /**
     * Returns the holder itself rather than a read-only view, so callers can also set values on
     * it.
     */
    fun getTopUpData(): MutableLiveData<JazzTopUpResponse> {
        return topUpData
    }

    fun getBillData(): MutableLiveData<DownloadPostpaidBillResponse> {
        return billData
    }

    fun getQuickAmountData(): MutableLiveData<QuickAmountResponse> {
        return quickAmountData
    }

    fun getSubmitEnabled(): ObservableField<Boolean> {
        return submitEnabled
    }

    fun getNumberValid(): ObservableField<Boolean> {
        return numberValid
    }

    fun getNumberVerified(): ObservableField<Boolean> {
        return numberVerified
    }

    fun getErrorText(): MutableLiveData<String> {
        return errorText
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }

    /**
     * Picks between cache and network. Online with nothing cached, it shows the spinner and
     * fetches. Online with a valid cache that holds data, it shows that data and sends nothing. In
     * any other online case it shows stale data if there is any and refreshes. Offline, cached
     * data is shown whatever its age, and the no-internet code is posted only when there is none.
     */
    fun qucickAmounts(context: Context) {

        val responseDataObj = NetworkCacheManager.getCacheData(
            getApplication<Application>(), QuickAmountResponse::class.java,
            "key_quick_amount_jazz_cash",
            CacheUtils.CacheTime.CACHE_TIME_QIUCK_AMOUNT_JAZZ_CASH, 0
        ) as CacheData<QuickAmountResponse>?

        if (Tools.isNetworkAvailable(getApplication<Application>())) {

            if (responseDataObj == null) {

                loading.set(true)

                // The data source sends the user's network and type (empty strings when missing).
                requestQuickAmounts()
            } else if (responseDataObj.isValidTime() && responseDataObj.getData() != null) {
                // a still valid cached list is shown without a new request
                quickAmountData.setValue(responseDataObj.getData())
            } else {
                // Shown before the refresh so the list isn't empty meanwhile; this branch is also
                // reached with a valid time but null data, and then nothing is shown.
                responseDataObj.getData()?.let {
                    quickAmountData.value = it
                }

                loading.set(true)
                requestQuickAmounts()
            }
        } else {
            if (responseDataObj != null && responseDataObj.getData() != null) {
                quickAmountData.setValue(responseDataObj.getData())
            } else {
                // postValue hands the value to the main thread later, unlike the direct setValue
                // calls beside it.
                errorText.postValue(AppConstants.noInternetErrorCode)
            }
        }
    }

    /**
     * Both callbacks clear the spinner and then publish either the error code, which may be null,
     * or the new list, both through value, which needs the main thread.
     */
    private fun requestQuickAmounts() {
        QuickAmountRemoteDataSource(getApplication<Application>()).getByobQuickAmountApi("jazzcash", object : QuickAmountRemoteDataSource.OnQuickAmountListener {
            override fun onQuickAmountFailure(errorCode: String?) {
                loading.set(false)
                errorText.value = errorCode
            }

            override fun onQuickAmountSuccess(result: QuickAmountResponse) {
                loading.set(false)
                quickAmountData.value = result
            }
        })
    }

    /**
     * With a length of 14, input that Tools accepts at 10 characters keeps numberValid true but
     * disables submit. The same input at 14 characters enables submit. Input that Tools rejects
     * marks the number invalid and disables submit.
     */
    fun validateNumber(number: CharSequence) {

        if (Tools.isValidNumber(number)) {
            numberValid.set(true)
            submitEnabled.set(false)

            // The input limit follows whatever length Tools holds now rather than staying at 14.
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

    /**
     * Offline it only posts the no-internet code, without touching the spinner or keyboard. Online
     * it shows the spinner, hides the keyboard and sends amount, mpin and target number with the
     * parent user's number.
     */
    fun jazzCashSubmit(activity: Activity, amount: String, mpin: String, mobileNumber: String) {

        if (Tools.isNetworkAvailable(getApplication<Application>())) {
            loading.set(true)

            // Falls back to an empty string when there is no parent user or no msisdn, and the
            // request is still sent.
            val number = DataManager.getInstance().getParentUserData()?.msisdn ?: ""

            Tools.hideKeyboard(activity)

            // The data source builds the request (the parent user's network and type, both
            // numbers in local form) and sends it to the top-up gateway.
            JazzCashTopupRemoteDataSource(activity).jazzCashTopUp(amount, mpin, mobileNumber, number, object : TopUpListeners {
                override fun onTopupSuccess(topUpResponse: JazzTopUpResponse) {
                    loading.set(false)
                    topUpData.value = topUpResponse
                }

                override fun onTopupFailed(error: String) {
                    loading.set(false)
                    errorText.value = error
                }
            })

        } else {
            errorText.postValue(AppConstants.noInternetErrorCode)
        }
    }

    /**
     * Has no connectivity check of its own; paramVO defaults to an empty string, may be null, and
     * is passed as given with the bill download route.
     */
    fun downloadPostpaidBill(activity: Activity, paramVO: String? = "") {
        // Loading is set here and cleared in either callback.
        loading.set(true)
        DownloadPostPaidBillApi.requestDownloadBill(activity, NavRoutes.getBillDownloadPath(), paramVO, object : DownloadPostPaidBillApi.OnDownloadBillPostPaid{
            override fun onDownloadBillFailure(failureMessage: String) {
                loading.set(false)
                errorText.value = failureMessage
            }

            override fun onDownloadBillSuccess(result: DownloadPostpaidBillResponse?) {
                loading.set(false)
                // The result is nullable and is published as is, so billData observers can get
                // null on success.
                billData.value = result
            }

        })
    }

}
