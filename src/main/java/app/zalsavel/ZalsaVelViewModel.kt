/*
 * Holds the screen state for sharing a bundle with other numbers, and starts the network calls
 * behind it. zalsaVelResponseFlow mirrors refreshTrigger and starts a bundle-share load when it
 * gets a subscriber. Each repository flow is collected by a collector object that is given this
 * view model. sendAddNumberRequest reads the number and slot from _zalsaVelState, and
 * subscribeOffer reads the offer from _packagePopUpState, so updateZalsaVelState and
 * updatePackagePopUp must run first. Subscribe progress goes out as events on subscribeEventFlow.
 */
package app.zalsavel

import app.analytics.AnalyticsTracker
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.galbenia.jazzworld.data.appmodels.zalsavel.AddNumberRequest
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse
import com.galbenia.jazzworld.data.appmodels.zalsavel.Children
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.data.appmodels.return_amount.ReturnAmountRequest
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.data.network.genericapis.bundle_share.BundleSharedRepo
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.dailyreward.events.OfferState
import app.popup.PopUpOpenCloseAndDataModel
import returnamount.ReturnAmountRepository
import app.analytics.AnalyticsLogger
import app.util.RootValues
import app.util.isWithinLastDay
import app.util.toPakPhoneNumber

class ZalsaVelViewModel(
    internal val zalsaVelRepository: BundleSharedRepo,
    internal val returnAmountRepo: ReturnAmountRepository
) : MainViewModel2() {

    /**
     * Seeds the shared response state. A new value set here reaches zalsaVelResponseFlow
     * without another network load.
     */
    internal val refreshTrigger = MutableStateFlow<ZalsaVelResponse?>(null)

    // Loads the bundle share data whenever the flow gets a subscriber
    val zalsaVelResponseFlow = refreshTrigger
        .onStart { loadBundleSharedData() }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            null
        )

    /**
     * Form input for adding a number; its phoneNumber and selectedSlot are read when
     * sendAddNumberRequest builds its request.
     */
    internal val _zalsaVelState = MutableStateFlow(ZalsaVelState())
    val zalsaVelStateFlow = _zalsaVelState.asStateFlow()
    /**
     * Popup state; its offerObject and actionType are the values subscribeOffer sends.
     */
    val _packagePopUpState = MutableStateFlow(PopUpOpenCloseAndDataModel())
    val packagePopUpStateFlow: StateFlow<PopUpOpenCloseAndDataModel> = _packagePopUpState

    /**
     * Created with no replay, so an event emitted while nothing collects subscribeEventFlow is
     * dropped.
     */
    internal val _subscribeEvent = MutableSharedFlow<OfferState>()
    val subscribeEventFlow: SharedFlow<OfferState> = _subscribeEvent

    /**
     * Each call launches a new collection. Because of the onStart on zalsaVelResponseFlow, a new
     * subscriber after the 5-second WhileSubscribed timeout also triggers a reload.
     */
    fun loadBundleSharedData() {
        viewModelScope.launch {
            zalsaVelRepository.getBundleSharedData()
                .onStart(ExecuteOnStartAction())
                .collect(ZalsaVelResultCollector(true, true, this@ZalsaVelViewModel))
        }
    }

    fun updatePackagePopUp(packagePopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        AnalyticsLogger.debug(
            "TAG_DATA", "setShopPopUpEventUpdateModel... "
                    + packagePopUpOpenCloseModel.offerObject
        )
        // Replaces the whole popup model rather than merging it with the previous one.
        _packagePopUpState.value = packagePopUpOpenCloseModel
    }

    /**
     * A non-Jazz (guest) login only gets the switch popup, with no analytics event and no request.
     * Otherwise the return-amount check runs with the offer's product code, which is null when
     * offer is null.
     */
    fun startOfferPurchase(
        source: String,
        offer: OfferObject?,
        isFromDetailPage: Boolean = false,
        context: Context
    ) {
        //check if user is guest
        if (DataManager.instance.isNonJazzLogin()) {
            showGuestSwitchPopup(context)
            return
        }

        val returnAmount = ReturnAmountRequest(product_code = offer?.productCode)
        AnalyticsTracker.logBundleLoadClicked(
            AnalyticsTracker.BundleLoadClickedState(
                offer?.offerName,
                offer?.price,
                offer?.productCode,
                source,
                isFromDetailPage
            )
        )
        viewModelScope.launch {
            returnAmountRepo.checkReturnAmount(source, returnAmount)
                .onStart(ExecuteStartLogger())
                .collect(SubscribeResultCollector(true, true, this@ZalsaVelViewModel, offer, source))
        }
    }

    fun updateZalsaVelState(zalsaVelState: ZalsaVelState) {
        // The lambda ignores the previous value, so this is a plain replacement of the state.
        _zalsaVelState.update {
            zalsaVelState
        }
    }


    fun sendAddNumberRequest(actionFlag: String, forceRefresh: Boolean = false) {

        // The typed number is passed through toPakPhoneNumber once, and that same value fills both
        // the child MSISDN and the slot map.
        val phoneNumber = zalsaVelStateFlow.value.phoneNumber.toPakPhoneNumber()
        val selectedSlot = zalsaVelStateFlow.value.selectedSlot

        // productCode and parent come from the last loaded response; if nothing has loaded yet,
        // both become empty strings. The slot map holds exactly one entry, for example
        // "SHAREDCONSUMER2" mapped to the number.
        val addNumberRequest = AddNumberRequest(
            sharedBundleChildMsisdn = phoneNumber,
            productCode = zalsaVelResponseFlow.value?.productCode.orEmpty(),
            sharedBundleParentMsisdn = zalsaVelResponseFlow.value?.parent.orEmpty(),
            actionFlag = actionFlag,
            slot = mapOf(selectedSlot to phoneNumber)
        )

        viewModelScope.launch {
            zalsaVelRepository.addNumber(addNumberRequest)
                .onStart {
                    AnalyticsLogger.info("api", "lunchApiRequest -> execute.onStart")
                }
                .collect(
                    ApiResponseCollector(
                        true,
                        false,
                        this@ZalsaVelViewModel,
                        actionFlag,
                        selectedSlot,
                        phoneNumber
                    )
                )
        }
    }

    fun subscribeOffer(context: Context, sourceScreen: String, cacheKeyForProductCode: String = "") {
        val checkServiceUpdate =
            packagePopUpStateFlow.value.offerObject?.productCode == zalsaVelResponseFlow.value?.productCode
        isWithinLastDay(zalsaVelResponseFlow.value?.subscribeAt ?: "")

        //check if user is guest
        if (DataManager.instance.isNonJazzLogin()) {
            // Returns before the global subscribe flag is set, so a guest leaves RootValues
            // untouched.
            showGuestSwitchPopup(context)
            return
        }

        // Set before the request is launched, so it holds for the whole call.
        RootValues.getInstance().isSubscribeFlag = true
        // The event emission and the subscribe request both run on Dispatchers.IO inside
        // viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            // Empty is emitted first so current collectors see a reset before the listener reports
            // the new result.
            _subscribeEvent.emit(OfferState.Empty)
            val sourceScreen = sourceScreen
            // The same sourceScreen value is passed in both source positions; the offer and action
            // type come from the popup state, with an empty string when actionType is null.
            SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
                context,
                sourceScreen,
                _packagePopUpState.value.offerObject,
                _packagePopUpState.value.actionType ?: "",
                sourceScreen,
                SubscribeListener(this@ZalsaVelViewModel),
                cacheKey = cacheKeyForProductCode
            )
        }
    }


    /**
     * Returns a copy with exactly one SHAREDCONSUMER field set by name. For example, key
     * "SHAREDCONSUMER3" with value "x" gives a copy where only SHAREDCONSUMER3 is "x". Any other
     * key returns the input object unchanged.
     */
    internal fun updateChild(children: Children, key: String, value: String): Children {
        return when (key) {
            "SHAREDCONSUMER1" -> children.copy(
                SHAREDCONSUMER1 = value
            )
            "SHAREDCONSUMER2" -> children.copy(
                SHAREDCONSUMER2 = value
            )
            "SHAREDCONSUMER3" -> children.copy(
                SHAREDCONSUMER3 = value
            )
            "SHAREDCONSUMER4" -> children.copy(
                SHAREDCONSUMER4 = value
            )
            "SHAREDCONSUMER5" -> children.copy(
                SHAREDCONSUMER5 = value
            )
            else -> children
        }
    }


}
