package com.galbenia.jazzworld.usecase.byob.fragments.savedoffers

import android.app.Application
import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.ByobSubscribeAndCheckPriceApi
import com.galbenia.jazzworld.data.network.genericapis.myob.SaveBundlesListeners
import com.galbenia.jazzworld.data.network.genericapis.myob.SavedBundleRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.usecase.byob.ByobCustomOfferActivity
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs

/**
 * The saved offers tab: the number's saved custom bundles (savedOffersResponse), and continuing one
 * through the check-price/subscribe call (its answer in priceCheckResponse). Failures go to
 * errorText; the host screen's loader follows the requests.
 */
class ByobSavedOffersViewModel(application: Application) : AndroidViewModel(application) {

    val errorText = MutableLiveData<String>()
    val updateStatus = MutableLiveData<String>()
    val savedOffersResponse = MutableLiveData<ByobSavedOffersResponse>()
    val priceCheckResponse = MutableLiveData<ByobCheckPriceSubscribeResponse>()
    val symeBexResponse = MutableLiveData<SymeBexResponse>()

    private fun setLoading(context: Context?, loading: Boolean) {
        if (context is ByobCustomOfferActivity && !context.isFinishing) context.mByobCustomOfferViewModel?.isLoading?.set(loading)
    }

    fun loadSavedOffers(activity: FragmentActivity?) {
        setLoading(activity, true)
        SavedBundleRemoteDataSource(getApplication()).getSavedOffersList(object : SaveBundlesListeners {
            override fun onSuccess(response: ByobSavedOffersResponse?) {
                setLoading(activity, false)
                updateStatus.postValue(if (response?.data?.savedOffer.isNullOrEmpty()) "upadted" else "")
                savedOffersResponse.postValue(response)
            }

            override fun onFailed(error: String) {
                setLoading(activity, false)
                errorText.postValue(error)
            }
        })
    }

    fun saveOffer(
        context: Context?, validity: String?, mbs: String?, onnetMin: String?, offnetMin: String?,
        sms: String?, price: String, offerName: String?, action: String?
    ) {
        if (context != null) subscribePackage(context, validity, mbs, onnetMin, offnetMin, sms, price, offerName, action)
    }

    fun subscribePackage(
        context: Context, validity: String?, mbs: String?, onnetMin: String?, offnetMin: String?,
        sms: String?, amount: String?, offerName: String?, action: String?
    ) {
        setLoading(context, true)
        ByobSubscribeAndCheckPriceApi.byobCheckPriceAndSubscribeApi(
            context, AnalyticsEvents.userNumber(), validity, mbs, onnetMin, offnetMin, sms, amount, offerName, action,
            AnalyticsDevice.deviceId(), object : ByobSubscribeAndCheckPriceApi.OnSubscribeCheckPriceListener {
                override fun onSubscribeCheckPriceSuccess(result: ByobCheckPriceSubscribeResponse) {
                    setLoading(context, false)
                    priceCheckResponse.postValue(result)
                }

                override fun onSubscribeCheckPriceFailure(errorCode: String?) {
                    setLoading(context, false)
                    if (Tools.isValidValue(errorCode)) errorText.postValue(errorCode)
                }
            }
        )
    }

    fun getSymeBex(context: Context) {
        RequestGetSymeBex.getSymeBexApiCall(context, AnalyticsEvents.symeBexType(), object : RequestGetSymeBex.SymeBexApiListener {
            override fun onSymeBexSuccess(result: SymeBexResponse) {
                symeBexResponse.value = result
            }

            override fun onSymeBexNotEligible() {
                SymeBexDialogs.showAlreadyAvailedDialog(context)
            }

            override fun onSymeBexFailure(errorCode: String?) {
                errorText.postValue(errorCode ?: "")
            }
        })
    }
}
