/*
 * Holds the state behind an offer pop-up reached from chat: _uiState carries the chosen offer and
 * action type, and events carries one-off OfferState results. getOfferDetails fetches an offer
 * through OfferDetailsApi, tracks loading in offerLoadingState and pushes the offer to
 * offerDetailResult. subscribeToOffer sends the offer held in _uiState to SubscribeUnSubscribeApi,
 * and SubscribeCallback turns its replies into events. So setShopPopUpEventUpdateModel or
 * setPopUpState must store the offer before subscribing.
 */
package app.chatgpt.screen

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.OfferState
import app.popup.PopUpOpenCloseAndDataModel
import androidx.navigation.NavHostController
import app.util.AppLogger
import app.util.RootValues
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.OfferDetailsApi
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.network.genericapis.offerdetails.response.OfferDetailsResponse
import com.galbenia.jazzworld.presentation.ui.main.MainViewModel2
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OfferViewModel @Inject constructor() : MainViewModel2() {

    /**
     * Left public so SubscribeCallback can read the offer when a subscription succeeds.
     */
    val _uiState = MutableStateFlow(
        PopUpOpenCloseAndDataModel()
    )
    val uiState: StateFlow<PopUpOpenCloseAndDataModel> = _uiState

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * value emitted while nobody collects is lost.
     */
    internal val _events = MutableSharedFlow<OfferState>()
    val events: SharedFlow<OfferState> = _events


    fun subscribeToOffer(context: Context, sourceScreen : String) {


        // When isNonJazzLogin is true, no request is made and showGuestSwitchPopup runs instead.
        if (!DataManager.getInstance().isNonJazzLogin()) {
            RootValues.getInstance().isSubscribeFlag = true

            viewModelScope.launch(Dispatchers.IO) {

                // Empty goes out before the request, so collectors see a reset before any result
                // from SubscribeCallback.
                _events.emit(OfferState.Empty)
                val offer = _uiState.value.offerObject
                // A missing action type is sent as an empty string.
                val actionType = _uiState.value.actionType ?: "";

                SubscribeUnSubscribeApi.requestOfferSubscribeUnSubscribe(
                    context,
                    sourceScreen,
                    offer,
                    actionType,
                    sourceScreen,
                    SubscribeCallback(this@OfferViewModel)
                )
            }
        } else {
            showGuestSwitchPopup(context)
        }
    }

    /** (loading, open the detail pop-up when it arrives) of the offer a chat page proposes. */
    val offerLoadingState = MutableStateFlow(Pair(false, false))
    /**
     * One buffered slot lets the listener's tryEmit succeed without suspending; if a collector has
     * not yet taken the pending offer, tryEmit returns false and the new one is dropped.
     */
    val offerDetailResult = MutableSharedFlow<OfferObject>(extraBufferCapacity = 1)

    fun setPopUpState(state: PopUpOpenCloseAndDataModel) = setShopPopUpEventUpdateModel(state)

    /** Fetches the offer a chat page names; the screen opens its detail pop-up when it arrives. */
    fun getOfferDetails(navController: NavHostController, context: Context, offerId: String, packageId: String, onOpenDialogue: String) {
        // The second flag only records whether onOpenDialogue is non-empty, so "" gives (true,
        // false).
        offerLoadingState.value = Pair(true, onOpenDialogue.isNotEmpty())
        OfferDetailsApi.requestOfferDetails(context, offerId, packageId, object : OfferDetailsApi.OnOfferDetailsListener {
            override fun onOfferDetailsListenerSuccess(result: OfferDetailsResponse?) {
                offerLoadingState.value = Pair(false, onOpenDialogue.isNotEmpty())
                // A null response or null data clears loading but emits no offer.
                result?.data?.let { offerDetailResult.tryEmit(it) }
            }

            override fun onOfferDetailsListenerFailure(errorCode: String) {
                // Failure clears both flags and reports errorCode on events.
                offerLoadingState.value = Pair(false, false)
                viewModelScope.launch { _events.emit(OfferState.Error(errorCode)) }
            }
        })
    }

    /** After a subscription the home screen reloads the user's balance and usage. */
    fun refreshUserData(context: Context) {
        // Only sets the shared refreshRequired flag; nothing is loaded here.
        RootValues.getInstance().refreshRequired = true
    }

    fun setShopPopUpEventUpdateModel(packagePopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        AppLogger.log("TAG_DATA", "setShopPopUpEventUpdateModel... ${packagePopUpOpenCloseModel.offerObject}")
        // StateFlow skips emission when the new model equals the current one.
        _uiState.value = packagePopUpOpenCloseModel
    }
}
