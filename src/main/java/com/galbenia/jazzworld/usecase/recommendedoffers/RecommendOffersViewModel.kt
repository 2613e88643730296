/*
 * Loads recommended offers for the current user and runs subscribe or unsubscribe actions on them,
 * publishing results to the screen through LiveData holders and an ObservableField loading flag.
 * loadRecommendedOffers reads the cache first, then either serves it or, when it is stale and the
 * network is up, publishes any stale copy and starts an RxJava request whose success and error
 * handlers receive this view model. handleOfferAction checks prepaid balance on subscribe, then
 * routes the offer to recommendOffer or subscribeOffer by its isRecommended value. One Disposable
 * in subscription tracks the request and is disposed before each new request and in onCleared.
 */
package com.galbenia.jazzworld.usecase.recommendedoffers

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.utils.helpers.DialogHelper
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.network.genericapis.RecommendedSubscriptionApi
import com.galbenia.jazzworld.network.genericapis.SubscribeUnSubsscribeApi
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.recommendedoffers.request.RecommendedOffersResquest
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse
import app.network.api.client.ApiClient
import io.reactivex.disposables.Disposable

class RecommendOffersViewModel(application: Application) : AndroidViewModel(application) {
    private var errorText = MutableLiveData<String>()
    private var loading = ObservableField<Boolean>()

    private var showSuccessPopUp = MutableLiveData<String>()

    private var recommendedOffers = MutableLiveData<RecommendedOffersResponse>()
    /**
     * Declared lateinit, so each use first checks ::subscription.isInitialized; reading it before
     * the first network request would throw UninitializedPropertyAccessException.
     */
    lateinit var subscription: Disposable

    /**
     * A null context or a null message shows nothing and reports nothing.
     */
    private fun showPopUp(context: Context?, error: String?) {
        if (context != null && error != null) {
            DialogHelper.showAlertDialog(
                context,
                error,
                "0",
                DialogOkListener(),
                ""
            )
        }
    }

    fun getRecommendedOffers(): MutableLiveData<RecommendedOffersResponse> {
        return recommendedOffers
    }


    /**
     * A null offer does nothing. Only the "subscribe" action is balance checked, and only for
     * users whose type matches the prepaid type ignoring case; any other action string goes
     * straight to routing.
     */
    fun handleOfferAction(context: Context, `object`: OfferObject?, actionType: String) {
        if (`object` != null) {
            if (actionType == "subscribe") {
                val userData = DataManager.getInstance().userData
                if (userData?.type.equals(
                        AppStrings.getPrepaidType(),
                        true
                    )
                ) {
                    // The comparison runs only when both balance and price are present; otherwise
                    // the action proceeds unchecked. Both are converted with toFloat, so balance
                    // "50" and price "75.5" give 50.0 < 75.5, the low-balance popup shows, and the
                    // method returns before any request.
                    if (DataManager.getInstance().userBalance?.prepaidBalance?.balance != null && `object`.price != null) {
                        if (DataManager.getInstance().userBalance?.prepaidBalance?.balance!!.toFloat() < `object`.price!!.toFloat()
                        ) {
                            showPopUp(context, context.getString(R.string.do_not_have_enough_balance))
                            return
                        }
                    }
                }
            }
            // Offers whose isRecommended equals the recommended value ignoring case use the
            // recommended-subscription API with "0" as isFromDashBoard; all others, including a
            // null isRecommended, use the plain subscribe/unsubscribe API.
            if (`object`.isRecommended != null && `object`.isRecommended
                    .equals(AppStrings.getRecommendedValue(), true)
            ) {
                recommendOffer(context, `object`, actionType, "0")
            } else {
                subscribeOffer(context, `object`, actionType)
            }
        }
    }

    fun getErrorText(): MutableLiveData<String> {
        return errorText
    }

    fun getShowSuccessPopUp(): MutableLiveData<String> {
        return showSuccessPopUp
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }

    /**
     * The cache is read before the network check so a cached response can be shown in either
     * branch. Online with a fresh cache publishes only the cache; online with a stale or missing
     * cache publishes any stale copy and then fetches; offline publishes any cache regardless of
     * age, otherwise posts the no-internet error.
     */
    fun loadRecommendedOffers(context: Context) {
        val cacheResult = NetworkCacheManager.getCacheData(
            getApplication(),
            RecommendedOffersResponse::class.java,
            "key_recommended_offers",
            CacheUtils.CacheTime.CACHE_TIME_RECOMMENDED_OFFERS,
            0L
        )

        if (NetworkUtils.isNetworkAvailable(getApplication())) {
            if (cacheResult?.isValidTime() == true && cacheResult.getData() != null) {
                // setValue must run on the main thread, so this method must be called from it; the
                // offline error path uses postValue instead.
                recommendedOffers.setValue(cacheResult.getData() as RecommendedOffersResponse)
            } else {
                if (cacheResult?.getData() != null)
                    recommendedOffers.setValue(cacheResult.getData() as RecommendedOffersResponse)
                // Nothing in this method clears the flag again.
                loading.set(true)
                val endUserNumber =
                    DataManager.getInstance().userBalance?.prepaidBalance?.balance ?: ""
                // Missing user data becomes empty strings in the request rather than stopping it.
                val endUserType = DataManager.getInstance().userData?.type ?: ""
                val endUserNetwork = DataManager.getInstance().userData?.network ?: ""

                val request =
                    RecommendedOffersResquest(endUserNumber, endUserType, endUserNetwork)


                // Disposing the earlier request first keeps one call in flight, so a late answer
                // from a previous load cannot reach the handlers after a newer one starts.
                if (::subscription.isInitialized) subscription.dispose()
                subscription = ApiClient.newApiClientInstance().getApiService().getRecommendedofferList(request)
                    .compose(ApiResponseTransformer())
                    .subscribe(
                        RecommendedOffersSuccess(this),
                        RecommendedOffersError(this,context)
                    )

            }
        } else {
            if (cacheResult?.getData() != null)
                recommendedOffers.setValue(cacheResult.getData() as RecommendedOffersResponse)
            else
                errorText.postValue(AppStrings.getNoInternetError())
        }
    }


//*********************** This Function is Used for Subscribing or Unsubscribing the Offers ****************************************//
    fun subscribeOffer(
        context: Context,
        offerDetailsObject: OfferObject,
        actionType: String
    ) {
        // The request is sent only when every listed field is non-null; otherwise the call returns
        // silently without touching loading.
        if (offerDetailsObject.serviceGroup != null && offerDetailsObject.serviceCode != null && offerDetailsObject.productCode != null && offerDetailsObject.productType != null && offerDetailsObject.price != null && offerDetailsObject.offerId != null && offerDetailsObject.price != null) {
            loading.set(true)

            SubscribeUnSubsscribeApi.requestOfferSubscribeUnSubscribe(
                context,
                offerDetailsObject,
                actionType,
                SubscribeCallback(this,actionType)
            )
        }
    }

    //*********************** This Function is Used for Subscribing the Recommended Offers ****************************************//

    fun recommendOffer(
        context: Context,
        offerDetailsObject: OfferObject,
        actionType: String,
        isFromDashBoard: String
    ) {
        // Same guard pattern as subscribeOffer, on the fields the recommended-subscription request
        // uses.
        if (offerDetailsObject.price != null && offerDetailsObject.offerCode != null && offerDetailsObject.treatmentCode != null && offerDetailsObject.offerName != null) {
            loading.set(true)
            RecommendedSubscriptionApi.requestRecommendedSubscription(
                context,
                offerDetailsObject,
                isFromDashBoard,
                RecommendCallback(this,actionType)
            )
        }
    }

    override fun onCleared() {
        // Disposing here stops the handlers from updating this view model after it is cleared.
        if (::subscription.isInitialized) subscription.dispose()
        super.onCleared()
    }

}
