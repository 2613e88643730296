/*
 * Backs the recharge screen: downloading the postpaid bill, listing and deleting saved cards,
 * managing repeating payment schedules and fetching Jazz Advance. Each action sets isLoading to
 * true, then calls an API helper, data source or Rx stream. Each result goes into its own
 * LiveData, exposed through the getters, while every failure shares errorText. Only
 * getRepeatingPayments subscribes to an Rx stream here, and it is held in compositeDisposable so
 * that onCleared can drop it. The listener-based calls are not tracked that way.
 */
package com.galbenia.jazzworld.usecase.recharge

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.databinding.ObservableField

import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel
import com.galbenia.jazzworld.appmodels.autopayment.response.PaymentScheduleResponse
import com.galbenia.jazzworld.appmodels.autopayment.response.RepeatingPaymentActionResponse
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.TokenizationResponse
import com.galbenia.jazzworld.appmodels.creditdebitTokenizationmodel.response.DeleteCreditCardResponse
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizedCardItem
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteCardListner
import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeListeners
import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.autopayment.RequestDeleteRepeatingPaymentAPi
import com.galbenia.jazzworld.network.genericapis.autopayment.RequestEditRepeatingPaymentAPi
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import navigation.NavRoutes

class RechargeViewModel(application: Application) : AndroidViewModel(application) {

    val isLoading = ObservableField<Boolean>()
    val errorText = MutableLiveData<String>()
    val billResponse = MutableLiveData<DownloadPostpaidBillResponse>()
    val symeBexResponse = MutableLiveData<SymeBexResponse>()
    /**
     * These are private, but each getter below returns the same mutable object, so observers and
     * writers share one instance.
     */
    private val tokenizationResponse = MutableLiveData<TokenizationResponse?>()
    private val deleteCardResponse = MutableLiveData<DeleteCreditCardResponse?>()
    private val deleteCardAndPaymentResponse = MutableLiveData<RepeatingPaymentActionResponse?>()
    private val paymentScheduleResponse = MutableLiveData<PaymentScheduleResponse?>()
    private val deletePaymentResponse = MutableLiveData<RepeatingPaymentActionResponse?>()
    private val updatePaymentResponse = MutableLiveData<RepeatingPaymentActionResponse?>()
    private val compositeDisposable = CompositeDisposable()

    fun getTokenizationResponse() = tokenizationResponse
    fun getDeleteCardResponse() = deleteCardResponse
    fun getDeleteCardAndPaymentResponse() = deleteCardAndPaymentResponse
    fun getPaymentScheduleResponse() = paymentScheduleResponse
    fun getDeletePaymentResponse() = deletePaymentResponse
    fun getUpdatePaymentResponse() = updatePaymentResponse
    fun getDownloadBillResponse() = billResponse

    /**
     * Sends an empty pin; downloadPostpaidBill sends the caller's pin, which defaults to an empty
     * string.
     */
    fun downloadBill(activity: Activity){
        isLoading.set(true)
        DownloadPostPaidBillApi.requestDownloadBill(activity, NavRoutes.getBillDownloadPath(), "", BillCallback(this))
    }

    fun downloadPostpaidBill(activity: Activity, pin: String? = "") {
        isLoading.set(true)
        DownloadPostPaidBillApi.requestDownloadBill(activity, NavRoutes.getBillDownloadPath(), pin, BillCallback(this))
    }

    /** The number's saved (tokenized) cards; the card source's copy of the answer is read into this screen's model. */
    fun requestSavedCards(activity: Activity) {
        isLoading.set(true)
        // A new data source is created for each call.
        SavedCardTokenizeRemoteDataSource(activity).requestCreditCardTokenize(object : SavedCardTokenizeListeners {
            override fun onSuccess(response: com.galbenia.jazzworld.data.appmodels.creditdebitTokenizationmodel.TokenizationResponse) {
                isLoading.set(false)
                // The card source returns its own TokenizationResponse class. A Gson round trip
                // copies it into this package's class by matching JSON field names; fields the
                // target lacks are dropped.
                tokenizationResponse.value = Gson().let { it.fromJson(it.toJson(response), TokenizationResponse::class.java) }
            }

            override fun onFailed(error: String) {
                isLoading.set(false)
                errorText.value = error
            }
        })
    }

    /** Deletes a saved card; with a payment it is deleted together with that card's repeating payment. */
    fun deleteCard(scheduleId: String?, token: String, correlationId: String?, payment: PaymentScheduleModel?, activity: Activity) {
        isLoading.set(true)
        // With a payment, the card and its repeating payment go through one combined request. The
        // payment's schedule ID is used first, falling back to the scheduleId argument.
        if (payment != null) {
            RequestDeleteRepeatingPaymentAPi.requestDeleteCardAndRepeatingPayment(payment.scheduleID ?: scheduleId, token, correlationId, activity, payment,
                object : RequestDeleteRepeatingPaymentAPi.onDeleteRepeatingPaymentApiListener {
                    override fun onDeleteRepeatingPaymentFailure(errorCode: String?) {
                        isLoading.set(false)
                        errorText.value = errorCode ?: ""
                    }

                    override fun onDeleteRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) {
                        isLoading.set(false)
                        deleteCardAndPaymentResponse.value = result
                    }
                })
            // Returning here keeps the card-only delete below from also running.
            return
        }
        // The msisdn comes from the stored user data and is null when none is loaded.
        val card = TokenizedCardItem(token = token, correlation_id = correlationId, msisdn = DataManager.instance.getUserData()?.msisdn)
        DeleteSavedCardTokenizeRemoteDataSource(activity).requestDeleteCreditCardTokenize(card, object : DeleteCardListner {
            override fun onSuccess(response: DeleteCreditCardResponse) {
                isLoading.set(false)
                deleteCardResponse.value = response
            }

            override fun onFailed(error: String) {
                isLoading.set(false)
                errorText.value = error
            }
        })
    }

    /** The number's repeating (auto) payment schedules. */
    fun getRepeatingPayments(activity: Activity) {
        // When offline, the method returns silently: no loading state and no error.
        if (!Tools.isNetworkConnected(activity)) return
        isLoading.set(true)
        // Work runs on the IO scheduler and results arrive on the main thread, where setting value
        // on LiveData is allowed.
        compositeDisposable.add(ApiClient.getNewApiClientInstance().getServerAPI().getAutoPaymentSchedule()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                isLoading.set(false)
                paymentScheduleResponse.value = result
            }, { error ->
                isLoading.set(false)
                // A throwable with no message is reported as an empty string.
                errorText.value = error.message ?: ""
            }))
    }

    fun deleteRepeatingPayment(msisdn: String?, item: PaymentScheduleModel, activity: Activity) {
        isLoading.set(true)
        // A successful result lands in deletePaymentResponse, separate from the card-and-payment
        // delete in deleteCard.
        RequestDeleteRepeatingPaymentAPi.requestDeleteRepeatingPaymentSchedule(item, activity,
            object : RequestDeleteRepeatingPaymentAPi.onDeleteRepeatingPaymentApiListener {
                override fun onDeleteRepeatingPaymentFailure(errorCode: String?) {
                    isLoading.set(false)
                    errorText.value = errorCode ?: ""
                }

                override fun onDeleteRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) {
                    isLoading.set(false)
                    deletePaymentResponse.value = result
                }
            })
    }

    fun updateRepeatingPayment(paymentModel: PaymentScheduleModel, activity: Activity) {
        isLoading.set(true)
        RequestEditRepeatingPaymentAPi.requestUpdateRepeatingPaymentSchedule(paymentModel, activity,
            object : RequestEditRepeatingPaymentAPi.onEditRepeatingPaymentApiListener {
                override fun onEditRepeatingPaymentSuccess(result: RepeatingPaymentActionResponse) {
                    isLoading.set(false)
                    updatePaymentResponse.value = result
                }

                override fun onEditRepeatingPaymentFailure(errorCode: String?) {
                    isLoading.set(false)
                    errorText.value = errorCode ?: ""
                }
            })
    }

    /** Jazz Advance for this number, as the other screens ask for it. */
    fun getSymeBex(activity: Activity) {
        isLoading.set(true)
        // Uses AnalyticsEvents.symeBexType as the screen tag, where the offer details screen
        // passes its own tag.
        RequestGetSymeBex.getSymeBexApiCall(activity, AnalyticsEvents.symeBexType(), object : RequestGetSymeBex.SymeBexApiListener {
            override fun onSymeBexSuccess(result: SymeBexResponse) {
                isLoading.set(false)
                symeBexResponse.value = result
            }

            override fun onSymeBexNotEligible() {
                isLoading.set(false)
                // Here an ineligible number gets the already-availed dialog rather than the
                // not-eligible one.
                SymeBexDialogs.showAlreadyAvailedDialog(activity)
            }

            override fun onSymeBexFailure(errorCode: String?) {
                isLoading.set(false)
                // Unlike the other failures in this class, this one uses postValue.
                errorText.postValue(errorCode ?: "")
            }
        })
    }

    override fun onCleared() {
        // clear disposes the tracked Rx subscription but leaves the container usable;
        // listener-based requests still in flight are not cancelled here.
        compositeDisposable.clear()
        super.onCleared()
    }
}
