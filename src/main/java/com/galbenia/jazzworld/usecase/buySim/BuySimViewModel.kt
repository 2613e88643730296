/*
 * Drives a SIM purchase screen and exposes all its state as LiveData or ObservableField for
 * binding. On creation it presets number validation to a 14-character limit and, when the shared
 * DataManager holds a user with a number, pre-fills a formatted number and marks it valid.
 * validateNumber updates the validity flags and the length limit as the user types. loadSimPricing
 * serves cached pricing and asks the server only when online and the cache has expired, while
 * buySim places an order. Both requests hand this view model to their success and error consumers.
 */
package com.galbenia.jazzworld.usecase.buySim

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import android.content.Context
import androidx.databinding.ObservableField

import com.galbenia.jazzworld.R
import app.analytics.AnalyticsTracker
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.UserDataModel
import com.galbenia.jazzworld.utils.AppStrings
import com.galbenia.jazzworld.utils.NetworkUtils
import com.galbenia.jazzworld.data.network.networkcache.CacheUtils
import com.galbenia.jazzworld.data.network.networkcache.NetworkCacheManager
import com.galbenia.jazzworld.usecase.buySim.request.BuyRequest
import com.galbenia.jazzworld.usecase.buySim.response.BuySimResponse
import com.galbenia.jazzworld.usecase.whatsNew.request.WhatsNewRequest
import app.util.ApiHelper
import com.galbenia.jazzworld.data.network.ApiClient
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class BuySimViewModel(application: Application) : AndroidViewModel(application) {
    private val simPricing = MutableLiveData<BuySimResponse>()
    private val title = MutableLiveData<String>()
    private val loading = ObservableField<Boolean>()
    /**
     * Holds only the most recent pricing or purchase request. Reading it before either request
     * starts throws UninitializedPropertyAccessException.
     */
    lateinit var subscription: Disposable
    private val pricingDisposables = CompositeDisposable()

    private var userData: UserDataModel? = null
    /**
     * Stays empty unless the shared user data held a number when the view model was created.
     */
    private var formattedMsisdn: String = ""
    private val errorText = MutableLiveData<String>()
    private val lengthValid = ObservableField<Boolean>()
    private val numberValid = ObservableField<Boolean>()
    private val maxLength = ObservableField<Int>()
    private val buySimResponseMessage = MutableLiveData<String>()

    init {
        lengthValid.set(false)
        numberValid.set(false)
        // The limit of 14 is stored both here for the bound input and in NetworkUtils, which
        // validateNumber reads back through getMsisdnLength.
        maxLength.set(14)
        NetworkUtils.setMsisdnLength(14)

        // User data is copied once here, so later changes in DataManager do not reach userData or
        // formattedMsisdn.
        if (DataManager.Companion?.instance != null && DataManager.Companion?.instance?.userData != null) {
            userData = DataManager.Companion?.instance?.userData
            userData?.let {
                if (userData?.msisdn != null) {
                    formattedMsisdn = NetworkUtils.formatMsisdn(userData?.msisdn)
                    lengthValid.set(true)
                    numberValid.set(true)
                }
            }
        }
    }

    fun getTitle(): MutableLiveData<String> {
        return title
    }

    fun getMaxLength(): ObservableField<Int> {
        return maxLength
    }

    fun getFormattedMsisdn(): String {
        return formattedMsisdn
    }

    fun getUserData(): UserDataModel? {
        return userData
    }

    fun getSimPricing(): MutableLiveData<BuySimResponse> {
        return simPricing
    }

    fun getLengthValid(): ObservableField<Boolean> {
        return lengthValid
    }

    fun getNumberValid(): ObservableField<Boolean> {
        return numberValid
    }

    fun getErrorText(): MutableLiveData<String> {
        return errorText
    }

    /** The server's message for a placed SIM order. */
    fun buySimResponseMessage(): MutableLiveData<String> {
        return buySimResponseMessage
    }

    fun isLoading(): ObservableField<Boolean> {
        return loading
    }

    /**
     * With a limit of 14, a valid 10-character entry sets numberValid true and lengthValid false,
     * and at exactly 14 characters both become true. An invalid entry clears both flags. maxLength
     * is refreshed from NetworkUtils on each valid entry.
     */
    fun validateNumber(number: CharSequence) {
        if (NetworkUtils.isValidNumber(number.toString())) {
            numberValid.set(true)
            lengthValid.set(false)
            maxLength.set(NetworkUtils.getMsisdnLength())
            if (NetworkUtils.getMsisdnLength() == number.length) {
                numberValid.set(true)
                lengthValid.set(true)
            }
        } else {
            numberValid.set(false)
            lengthValid.set(false)
        }
    }

    /**
     * Chooses a source by connectivity and cache state. Online with a cache still within its time,
     * it serves the cache only. Online with an expired cache, it shows the stale data first and
     * then requests fresh pricing. Offline, it serves any cached data or, with none, posts the
     * no-connection error.
     */
    fun loadSimPricing(context: Context) {
        val cacheResult = NetworkCacheManager.getCacheData(
            getApplication(),
            BuySimResponse::class.java,
            "key_sim_pricing",
            CacheUtils.CacheTime.CACHE_TIME_SIM_PRICING,
            0L
        )

        if (NetworkUtils.isConnected(getApplication())) {
            if (cacheResult != null && cacheResult.isValidTime() && cacheResult.getData() != null) {
                simPricing.value = cacheResult.getData() as BuySimResponse?
            } else {
                if (cacheResult != null && cacheResult.getData() != null) {
                    simPricing.value = cacheResult.getData() as BuySimResponse?
                }
                loading.set(true)
                // The request carries "1" with the user's type and network, using empty strings
                // when either value or the user is missing.
                val whatNewRequest = WhatsNewRequest(
                    "1",
                    if (DataManager.Companion?.instance?.userData?.type != null) DataManager.Companion?.instance?.userData?.type!! else "",
                    if (DataManager.Companion?.instance?.userData?.network != null) DataManager.Companion?.instance?.userData?.network!! else ""
                )
                // Each call replaces the stored subscription; all pricing requests are disposed when the view model is cleared.
                subscription = ApiClient.getNewApiClientInstance().getServerAPI().getSimPricing(ApiHelper.resolveEndpoint(SIM_PRICING_PATH, SIM_PRICING_PATH), whatNewRequest)
                        .compose(SimPricingTransformer())
                        .subscribe(SimPricingSuccess(this), SimPricingError(this, context))
                pricingDisposables.add(subscription)
            }
        } else {
            if (cacheResult != null && cacheResult.getData() != null) {
                simPricing.value = cacheResult.getData() as BuySimResponse?
            } else {
                errorText.postValue(AppStrings.noConnectionError())
            }
        }
    }

    /**
     * Online, it marks loading and sends the order, also handing the request object to the success
     * consumer. Offline, it posts the no-connection error and reports the localized message to
     * analytics.
     */
    fun buySim(context: Context, buyRequestObject: BuyRequest) {
        if (NetworkUtils.isConnected(getApplication())) {
            loading.set(true)
            subscription = ApiClient.getNewApiClientInstance().getServerAPI().getBuySim(ApiHelper.resolveEndpoint(BUY_SIM_PATH, BUY_SIM_PATH), buyRequestObject)
                    .compose(BuySimTransformer())
                    .subscribe(
                        BuySimSuccess(
                            this,
                            buyRequestObject
                        ), BuySimError(
                            this,
                            context
                        )
                    )
        } else {
            errorText.postValue(AppStrings.noConnectionError())
            AnalyticsTracker.trackErrorMessage(context.getString(R.string.error_msg_no_connectivity))
        }
    }

    override fun onCleared() {
        // clear disposes every pricing request added above, so none can call back into this
        // cleared view model.
        pricingDisposables.clear()
        super.onCleared()
    }

    companion object {
        /** The backend paths of the SIM price list and of a SIM order (the guest order is jazzecare/1.0.0/guestbuysim). */
        const val SIM_PRICING_PATH = "jazzecare/1.0.0/getsimpricing"
        const val BUY_SIM_PATH = "jazzecare/1.0.0/buysim"
    }
}
