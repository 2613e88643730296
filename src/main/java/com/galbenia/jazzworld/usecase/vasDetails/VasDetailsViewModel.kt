/*
 * Backs the value-added-service details screen: it subscribes to or unsubscribes from offers,
 * fetches SymeBex details and shows error popups. processVasAction records the offer and action,
 * then subscribeOffer runs a prepaid balance check and field checks before it calls
 * SubscribeUnSubsscribeApi with an OfferSubscribeListener that receives this view model. Results
 * reach the screen through the LiveData fields. The loading flag is raised before each request,
 * and every SymeBex callback clears it.
 */
package com.galbenia.jazzworld.usecase.vasDetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import dialogs.DialogHelper

class VasDetailsViewModel(application: Application) : AndroidViewModel(application) {


    val errorText = MutableLiveData<String>()
    val showSuccessPopUp = MutableLiveData<String>()
    val offerFailure = MutableLiveData<OfferObject>()

    /**
     * Backs isLoading for data binding; subscribeOffer sets it only when a request is actually
     * sent.
     */
    private val loading =ObservableField<Boolean>()
    val isLoading: ObservableField<Boolean>
        get() = loading

    val symeBexResponse = MutableLiveData<SymeBexResponse>()

    /** The last offer and action sent, read by the screen once the result dialog is closed. */
    var actionTypeForTrigger: String? = null
    var offerDetailsObjectForTrigger: OfferObject? = null

    /** Subscribes to or unsubscribes from [offer] ([actionType]); kept for the screen's triggers. */
    fun processVasAction(context: Context, offer: OfferObject?, actionType: String) {
        actionTypeForTrigger = actionType
        offerDetailsObjectForTrigger = offer
        subscribeOffer(context, offer, actionType)
    }

    /** Fetches the Jazz Advance details and publishes them. */
    fun getSymeBex(context: Context) {
        loading.set(true)
        RequestGetSymeBex.getSymeBexApiCall(context, AnalyticsEvents.getVasDetailsScreenName(),
            object : RequestGetSymeBex.SymeBexApiListener {
                override fun onSymeBexSuccess(result: SymeBexResponse) {
                    symeBexResponse.value = result
                    loading.set(false)
                }

                override fun onSymeBexNotEligible() {
                    loading.set(false)
                    // When the user is not eligible, a dialog is shown instead of publishing
                    // anything, so symeBexResponse keeps its previous value.
                    SymeBexDialogs.showNotEligibleDialog(context)
                }

                override fun onSymeBexFailure(errorCode: String?) {
                    loading.set(false)
                    // A null error code is published as an empty string.
                    errorText.postValue(errorCode ?: "")
                }
            })
    }

    fun showPopUp(context: Context?, error: String?) {
        // Does nothing unless both the context and the message are present.
        if(context!=null&&error!=null)
           DialogHelper.showPopup(context, error, "0", DialogCallbackAdapter(),"")
    }


    fun subscribeOffer(context: Context, `object`: OfferObject?, actionType: String) {
        if (`object` != null) {
            //check user balance in case of prepaid user
            if (actionType == "subscribe") {
                // The balance check applies only to the "subscribe" action, for users whose type
                // matches the prepaid type ignoring case; a missing user gives a null type, which
                // compares unequal, so the check is skipped.
                if (DataManager.getInstance().userData?.type.equals(AppStrings.prepaidType(), ignoreCase = true)) {
                    if (DataManager.getInstance().userBalance?.prepaidBalance?.balance != null && `object`.price != null) {

                        // Both strings are parsed as floats, so a non-numeric value throws
                        // NumberFormatException. For example, balance "10" and price "15.5" give
                        // 10.0 < 15.5, so the popup is shown and no request is sent; equal values
                        // pass.
                        if (DataManager.getInstance().userBalance?.prepaidBalance?.balance?.toFloat()!! < `object`.price?.toFloat()!!) {

                            showPopUp(context, context.getString(R.string.do_not_have_enough_balance))
                            return
                        }
                    }
                }
            }
            //begin webApi to subscribe or unsubscribe offer
            if (`object`.serviceGroup == null || `object`.serviceCode == null || `object`.productCode == null || `object`.productType == null) {
                return
            }
            if (`object`.price == null || `object`.offerId == null || `object`.price == null) {
                return
            }
            loading.set(true)
            SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(context, AnalyticsEvents.getVasDetailsScreenName(), `object`, actionType, AnalyticsDevice.subscriptionSource(), OfferSubscribeListener(this, actionType, `object`, context))
        }
    }
}
