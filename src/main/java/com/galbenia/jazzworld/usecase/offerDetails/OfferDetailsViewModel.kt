/*
 * Runs the offer details screen's requests: subscribing to or unsubscribing from an offer,
 * toggling a favourite, and loading Jazz Advance details. Results and errors go out through the
 * LiveData fields, and progress goes out through isLoading. A subscription request passes from
 * requestOfferSubscription, which records the action, to handleOfferAction. That method checks the
 * prepaid balance and then picks recommendedSubscription or subscribeOffer from the offer's
 * recommended flag. Each request method sets isLoading to true before it calls its API, and hands
 * this view model to its callback object.
 */
package com.galbenia.jazzworld.usecase.offerDetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import android.content.DialogInterface
import androidx.databinding.ObservableField
import android.view.View

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import dialogs.DialogHelper
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEvents2
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import com.galbenia.jazzworld.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.data.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

class OfferDetailsViewModel(application: Application) : AndroidViewModel(application) {
    val favouriteResponseData = MutableLiveData<FavoruiteResponse>()
    val errorText = MutableLiveData<String>()
    /**
     * Set to true before every request here; in this class only getSymeBex's listener sets it back
     * to false.
     */
    val isLoading = ObservableField<Boolean>()
    val showSuccessPopUp = MutableLiveData<String>()
    val message = MutableLiveData<String>()
    val successMessage = MutableLiveData<String>()
    val offerFailure = MutableLiveData<OfferObject>()
    val symeBexResponse = MutableLiveData<SymeBexResponse>()

    /** The last offer and action sent, read by the screen once the result dialog is closed. */
    var actionTypeForTrigger: String? = null
    var offerDetailsObjectForTrigger: OfferObject? = null

    /** Subscribes to or unsubscribes from [offerObject] ([actionType]); kept for the screen's triggers. */
    fun requestOfferSubscription(context: Context, offerObject: OfferObject?, actionType: String, isFromDasBoard: String) {
        // These are stored before any check runs, so they hold the offer and action even when
        // handleOfferAction rejects the request or sends nothing.
        actionTypeForTrigger = actionType
        offerDetailsObjectForTrigger = offerObject
        handleOfferAction(context, offerObject, actionType, isFromDasBoard)
    }

    /** Fetches the Jazz Advance details and publishes them. */
    fun getSymeBex(context: Context) {
        // Each of the three listener branches below clears the flag, so the spinner ends on
        // success, ineligibility or failure.
        isLoading.set(true)
        RequestGetSymeBex.getSymeBexApiCall(context, AnalyticsEvents2.AnalyticsEvents.offerDetailsScreen(),
            object : RequestGetSymeBex.SymeBexApiListener {
                override fun onSymeBexSuccess(result: SymeBexResponse) {
                    symeBexResponse.value = result
                    isLoading.set(false)
                }

                override fun onSymeBexNotEligible() {
                    isLoading.set(false)
                    // An ineligible number gets a dialog and no value in symeBexResponse.
                    SymeBexDialogs.showNotEligibleDialog(context)
                }

                override fun onSymeBexFailure(errorCode: String?) {
                    isLoading.set(false)
                    // A null error code is posted as an empty string; postValue lets this run off
                    // the main thread.
                    errorText.postValue(errorCode ?: "")
                }
            })
    }

    fun showPopUp(context: Context?, error: String?) {
        // If either argument is null, nothing is shown and nothing is reported.
        if (context != null && error != null) {
            DialogHelper.showMessageDialog(
                context,
                error,
                "0",
                EmptyDialogListener(),
                "")
        }
    }

    fun handleOfferAction(context: Context, offerObject: OfferObject?,actionType:String,isFromDasBoard:String) {
        // A null offer is ignored with no loading state and no error.
        if (offerObject != null) {

            //check is enough balance
            if (actionType.equals("subscribe")) {
                // The balance check applies only when the action is exactly "subscribe"
                // (case-sensitive) and the user type matches prepaid, ignoring case; unsubscribes
                // and other user types skip it.
                if (DataManager.getInstance().userData?.type.equals(AppStrings.USER_TYPE_PREPAID, true)) {
                    // When no prepaid balance is known, the check is skipped and the request goes
                    // ahead.
                    DataManager.getInstance().userBalance?.prepaidBalance?.balance?.let {
                        // Example: a balance of "50" and a price of "75" compare as 50f < 75f, so
                        // the popup shows and the method returns; a price of "50" passes. A value
                        // that is not a number makes toFloat throw.
                        if (offerObject.price != null
                            && (DataManager.getInstance().userBalance?.prepaidBalance?.balance!!.toFloat()
                                    < offerObject.price!!.toFloat())
                        ) {
                            showPopUp(context, context.getString(R.string.do_not_have_enough_balance))
                            return
                        }
                    }
                }
            }


            // The flag is compared ignoring case; a null or different flag sends the offer, for
            // either action, to subscribeOffer.
            if (offerObject.isRecommended != null && offerObject.isRecommended.equals(
                    AppStrings.RECOMMENDED_FLAG_VALUE,true)) {
                // isFromDasBoard is used only on this recommended path.
                recommendedSubscription(context, offerObject,actionType,isFromDasBoard)
            } else
            {
                subscribeOffer(context, offerObject,actionType)
            }
        }
    }

    fun requestFavouriteList(context:Context,offerId:String,actionType:String) {
        // Connectivity is checked with the application context, but the request itself uses the
        // caller's context.
        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            isLoading.set(true)
            FavouriteUnFavouriteApi.requestOfferFavouriteUnFavourite(
                context,
                AnalyticsEvents2.AnalyticsEvents.offerDetailsScreen(),
                offerId,
                actionType,
                FavouriteCallback(this))
        } else {
            // When offline, only the error is posted; isLoading is not touched.
            errorText.postValue(AppStrings.NO_INTERNET_CONNECTION_UNDER_MENU)
        }
    }

    fun subscribeOffer(context: Context, offerDetailsObject: OfferObject,actionType:String) {
        // If any required field is null, the method returns silently, with no loading state and no
        // error.
        if (offerDetailsObject.serviceGroup!= null && offerDetailsObject.serviceCode != null && offerDetailsObject.productCode != null
            && offerDetailsObject.productType != null && offerDetailsObject.price != null && offerDetailsObject.offerId != null && offerDetailsObject.price != null) {
            isLoading.set(true)
            // The callback receives this view model and the action type.
            SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(context, AnalyticsEvents2.AnalyticsEvents.offerDetailsScreen(), offerDetailsObject,actionType, AnalyticsDevice.offersSubscriptionSource(), SubscribeCallback(this, actionType))
        }
    }

    fun recommendedSubscription(context: Context, offerDetailsObject: OfferObject,actionType: String,isFromDashBoard: String){
        // Recommended offers need a different set of fields: price, offerCode, treatmentCode and
        // offerName. If any is null, nothing happens.
        if(offerDetailsObject.price !=null && offerDetailsObject.offerCode != null && offerDetailsObject.treatmentCode!= null && offerDetailsObject.offerName!= null) {
            isLoading.set(true)
            RecommendedSubscriptionApi.requestRecommendedSubscription(context, AnalyticsEvents2.AnalyticsEvents.offerDetailsScreen(), offerDetailsObject,isFromDashBoard, AnalyticsDevice.offersSubscriptionSource(),
                RecommendedCallback(this, actionType))
        }
    }
}
