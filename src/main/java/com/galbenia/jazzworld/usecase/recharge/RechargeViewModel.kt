package com.galbenia.jazzworld.usecase.recharge

import android.app.Activity
import android.app.Application
import android.arch.lifecycle.AndroidViewModel
import android.arch.lifecycle.MutableLiveData
import android.databinding.ObservableField

import com.galbenia.jazzworld.network.genericapis.DownloadPostPaidBillApi
import com.galbenia.jazzworld.network.genericapis.downloadpostpaidbill.DownloadPostpaidBillResponse

class RechargeViewModel(application: Application) : AndroidViewModel(application) {

    val isLoading = ObservableField<Boolean>()
    val errorText = MutableLiveData<String>()
    val billResponse = MutableLiveData<DownloadPostpaidBillResponse>()

    fun downloadBill(activity: Activity){
        // Loading is set before the request with no network check; the callback receives this
        // model to report the result.
        isLoading.set(true)
        DownloadPostPaidBillApi.requestDownloadBill(activity,BillCallback(this))
    }
}
