package com.galbenia.jazzworld.usecase.covid

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.ApiHelper
import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationModel
import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationRequest
import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationResponse
import com.galbenia.jazzworld.appmodels.coviddonation.CovidDonationResponseList
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.utils.RequestHeaderProvider
import com.galbenia.jazzworld.utils.Tools
import com.google.gson.Gson
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The donation screen's data: the charities the backend publishes with their payment methods
 * (checkPriceResponse), or the error to show (errorText: a message, or an AppConstants error key).
 */
class CovidDonationViewModel(application: Application) : AndroidViewModel(application) {

    val isLoading = ObservableField<Boolean>()
    val errorText = MutableLiveData<String>()
    private val donationData = MutableLiveData<ArrayList<CovidDonationModel>>()
    private var disposable: Disposable? = null

    fun checkPriceResponse(): MutableLiveData<ArrayList<CovidDonationModel>> = donationData

    /** Loads the charities; the request is signed with timeStamp, as the answer is checked against it. */
    fun fetchDonationData(context: Context, timeStamp: String, version: String) {
        if (!NetworkUtils.isNetworkConnected(getApplication())) {
            errorText.postValue(AppConstants.noConnectivityErrorKey())
            return
        }
        isLoading.set(true)
        val request = CovidDonationRequest(version = version, timeStamp = timeStamp,
            requestHeaders = RequestHeaderProvider.instance.getRequestHeaders(context))
        val signed = CovidDonationRequest(requestConfig = Tools.createRequestHash(request, timeStamp),
            requestString = Tools.toJsonString(request))
        disposable = ApiClient.getNewApiClientInstance().getServerAPI()
            .getCovidDonationData(ApiHelper.resolveEndpoint("getcharitydetails", "general/hash/get/charitydetails"), signed)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ body ->
                isLoading.set(false)
                val json = body.string()
                val response = Gson().fromJson(json, CovidDonationResponse::class.java)
                if (!Tools.isSuccessResponse(response.resultCode, response.responseCode)) {
                    errorText.value = Tools.firstNonEmpty(response.msg, response.responseDesc)
                } else if (Tools.hasRequiredJsonKeys(json) && !Tools.verifyResponseHash(json, timeStamp)) {
                    errorText.value = AppConstants.networkErrorKey()
                } else {
                    val list = if (Tools.isValidValue(response.dataString))
                        Gson().fromJson(response.dataString, CovidDonationResponseList::class.java) else response.data
                    donationData.value = ArrayList(list?.CharityDetail ?: emptyList())
                }
            }, {
                isLoading.set(false)
                errorText.value = AppConstants.networkErrorKey()
            })
    }

    override fun onCleared() {
        disposable?.dispose()
        super.onCleared()
    }
}
