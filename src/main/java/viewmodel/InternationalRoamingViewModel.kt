package viewmodel

import android.app.Application
import android.content.Context
import androidx.databinding.ObservableField
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import cache.CacheManager
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.appmodels.internationalroaming.response.RoamingDataOnOffResponse
import com.galbenia.jazzworld.appmodels.internationalroaming.response.roaming_status.RoamingStatusResponse
import com.galbenia.jazzworld.data.appmodels.subscription.response.SubUnsubscribeOfferResponse
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.network.genericapis.internationalroaming.RoamingApisCalling
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * The legacy international roaming screen's state: whether the number's roaming is on (from its
 * VAS subscriptions), turning it on or off (the roaming offer's subscription), and turning data
 * roaming on or off.
 */
class InternationalRoamingViewModel(application: Application) : AndroidViewModel(application) {

    val isLoading = ObservableField(false)
    private val roamingSwitchOnOff = MutableLiveData<Boolean>()
    private val errorMessages = MutableLiveData<String>()
    private val actionType = MutableLiveData<String>()
    private val isRoamingOnOff = MutableLiveData<RoamingDataOnOffResponse>()
    private var subscriptionAvailable = false

    fun getRoamingSwitchOnOff(): LiveData<Boolean> = roamingSwitchOnOff
    fun getErrorMessages(): LiveData<String> = errorMessages
    fun getActionType(): LiveData<String> = actionType
    fun getIsRoamingOnOff(): LiveData<RoamingDataOnOffResponse> = isRoamingOnOff

    /** Whether the last status listed the roaming offer among the number's services. */
    fun isSubscriptionAvailable(): Boolean = subscriptionAvailable

    /** Reads the number's roaming status; the switch follows the roaming offer's toggle. */
    fun getRoamingToggleBtnStatus(context: Context) {
        isLoading.set(true)
        RoamingApisCalling.requestRoamingStatus(context, AnalyticsEvents.roamingScreenName(),
            object : RoamingApisCalling.OnRoamingStatusApiListeners {
                override fun onSuccess(result: RoamingStatusResponse?) {
                    isLoading.set(false)
                    val roaming = result?.data?.vasList?.firstOrNull { it.productCode == ROAMING_PRODUCT_CODE }
                    subscriptionAvailable = roaming != null
                    roamingSwitchOnOff.value = roaming?.isRoamingToggleOn() == true
                }

                override fun onFailure(errorCodeString: String?) {
                    isLoading.set(false)
                    errorMessages.value = errorCodeString
                }

                override fun onScreenTypeContent(screenValue: Int) {}
            })
    }

    /** Subscribes ("subscribe") or unsubscribes ("unsubscribe") the roaming offer; the action is posted once done. */
    fun performDataAction(context: Context, actionType: String) {
        isLoading.set(true)
        SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
            context,
            AnalyticsEvents.roamingScreenName(),
            OfferObject(offerId = ROAMING_PRODUCT_CODE, productCode = ROAMING_PRODUCT_CODE),
            actionType,
            AnalyticsDevice.roamingSubscriptionSource(),
            object : SubscribeUnSubscribeApi.OnSubscribeOnSubscribeListener {
                override fun onSubscribeUnSubscribeSuccess(result: SubUnsubscribeOfferResponse) {
                    isLoading.set(false)
                    // The cached status is stale now: the next read asks the server.
                    CacheManager.save(context, null, RoamingStatusResponse::class.java, STATUS_CACHE_KEY)
                    this@InternationalRoamingViewModel.actionType.value = actionType
                }

                override fun onSubscribeUnSubscribeFailure(failureMessage: String, responseCode: String?) {
                    isLoading.set(false)
                    errorMessages.value = failureMessage
                }

                override fun onSubscribeUnSubscribeFailureForDialog(offerData: OfferObject) {
                    isLoading.set(false)
                }
            })
    }

    /** Turns data roaming on or off; the answer carries the state asked for. */
    fun setDataRoaming(context: Context, isOnOrOff: Boolean) {
        RoamingApisCalling.requestRoamingDataOnOffApi(context, isOnOrOff,
            object : RoamingApisCalling.OnRoamingDataOnOffApiListener {
                override fun onRoamingDataOnOffSuccess(result: RoamingDataOnOffResponse?) {
                    isRoamingOnOff.value = result
                }

                override fun onRoamingDataOnOffFailure(errorCodeString: String?) {
                    errorMessages.value = errorCodeString
                }
            })
    }

    companion object {
        /** The roaming offer's product code, as the offers screen subscribes it. */
        private const val ROAMING_PRODUCT_CODE = "IRNODATAPRE"
        private const val STATUS_CACHE_KEY = "key_tariff_roaming"
    }
}
