package viewmodels

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.analytics.SessionInfo
import com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.request.BundleRecommendedApiRequest
import com.galbenia.jazzworld.appmodels.bundlecalculatormodel.calculatedapi.response.BundleRecommendedOffersResponse
import com.galbenia.jazzworld.appmodels.symebex.SymeBexResponse
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.FavouriteUnFavouriteApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.network.genericapis.modelfavourite.response.FavoruiteResponse
import com.galbenia.jazzworld.network.genericapis.symebex.RequestGetSymeBex
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.jazzadvancedialogs.SymeBexDialogs
import dialogs.DialogHelper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import utils.FontManager

/**
 * The recommended bundles screen's data: the offers the server recommends for the usage totals the
 * bundle calculator gathered (FontManager), the subscription of one (the offer kept for the
 * after-subscription triggers), favourites and the advance (SymeBex) offer.
 */
class BundleOffersViewModel(application: Application) : AndroidViewModel(application) {
    val errorText = MutableLiveData<String>()
    val isLoading = ObservableField<Boolean>()
    val showSuccessPopUp = MutableLiveData<String>()
    val favouriteResponseData = MutableLiveData<FavoruiteResponse>()
    val symeBexResponse = MutableLiveData<SymeBexResponse>()
    private val offers = MutableLiveData<BundleRecommendedOffersResponse>()
    var offerDetailsObjectForTrigger = OfferObject()
    var actionTypeForTrigger: String? = ""

    fun offersLiveData(): LiveData<BundleRecommendedOffersResponse> = offers

    /** Asks the server for the bundles that cover the totals: validity (type 0), data (1), SMS (2), other-network (3) and own-network minutes (4). */
    fun loadOffers(context: Context) {
        if (!Tools.isNetworkConnected(getApplication())) {
            errorText.postValue(AppConstants.noConnectivityCode())
            return
        }
        val totals = FontManager.getInstance()
        val request = BundleRecommendedApiRequest(
            totals.type0Total.toString(), totals.type1Total.toString(), totals.type2Total.toString(),
            totals.type3Total.toString(), totals.type4Total.toString()
        )
        isLoading.set(true)
        ApiClient.getNewApiClientInstance().getServerAPI().getRecommendedBundles(request)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                isLoading.set(false)
                if ("00".equals(response.resultCode, true)) offers.value = response
                else errorText.value = response.msg ?: AppConstants.networkErrorCode()
            }, {
                isLoading.set(false)
                errorText.value = AppConstants.networkErrorCode()
            })
    }

    /** Subscribes (actionType "subscribe") the offer; the offer and action are kept for the triggers that follow a success. */
    fun requestSubscription(context: Context, offerDetailsObject: OfferObject?, actionType: String) {
        if (offerDetailsObject == null) return
        if (offerDetailsObject.price.isNullOrEmpty()) offerDetailsObject.price = "0"
        offerDetailsObjectForTrigger = offerDetailsObject
        actionTypeForTrigger = actionType
        isLoading.set(true)
        SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(
            context, AnalyticsEvents.recommendedBundlesEvent(), offerDetailsObject, actionType,
            SessionInfo.getSubscriptionSource(),
            object : SubscribeUnSubsscribeApi.OnSubscribeOnSubscribeListener {
                override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse?) {
                    isLoading.set(false)
                    // "keyActionType" separates the message from the action type for the success popup.
                    showSuccessPopUp.postValue(Tools.firstNonEmpty(result?.msg, result?.responseDesc) + "keyActionType" + actionType)
                }

                override fun onSubscribeUnSubscribeFailure(failureMessage: String) {
                    isLoading.set(false)
                    errorText.postValue(failureMessage)
                }

                override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                    isLoading.set(false)
                    SymeBexDialogs.showOfferDialog(context, offerData, object : SymeBexDialogs.SymeBexListener {
                        override fun onSymeBexRechargeClicked() {}
                        override fun onConfirmSymeBexClicked() = getSymeBex(context)
                    })
                }
            })
    }

    fun getSymeBex(context: Context) {
        isLoading.set(true)
        RequestGetSymeBex.getSymeBexApiCall(context, AnalyticsEvents.recommendedBundlesEvent(), object : RequestGetSymeBex.SymeBexApiListener {
            override fun onSymeBexSuccess(result: SymeBexResponse) {
                isLoading.set(false)
                symeBexResponse.value = result
            }

            override fun onSymeBexFailure(errorCode: String?) {
                isLoading.set(false)
                errorText.postValue(errorCode ?: "")
            }

            override fun onSymeBexNotEligible() {
                isLoading.set(false)
                SymeBexDialogs.showAlreadyAvailedDialog(context)
            }
        })
    }

    fun requestFavouriteList(context: Context, offerId: String, actionType: String) {
        isLoading.set(true)
        FavouriteUnFavouriteApi.requestOfferFavouriteUnFavourite(context, AnalyticsEvents.recommendedBundlesEvent(), offerId, actionType,
            object : FavouriteUnFavouriteApi.OnFavouriteOnUnFavouriteListener {
                override fun onFavouriteUnFavouriteSuccess(result: FavoruiteResponse) {
                    isLoading.set(false)
                    favouriteResponseData.value = result
                }

                override fun onFavouriteUnFavouriteFailure(erroCodeString: String) {
                    isLoading.set(false)
                    errorText.postValue(erroCodeString)
                }
            })
    }

    /** A message with one OK button that does nothing more; a null message shows nothing. */
    fun showPopUp(context: Context, message: String?) {
        if (message != null) DialogHelper.showErrorPopup(context, message, "0", null, "")
    }
}
