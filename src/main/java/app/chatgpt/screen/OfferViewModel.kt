package app.chatgpt.screen

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.dailyreward.events.OfferState
import app.popup.PopUpOpenCloseAndDataModel
import app.util.AppContainer
import app.util.AppLogger
import app.util.ContextUtils
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.SubscribeUnSubscribeApi
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OfferViewModel @Inject constructor() : BaseViewModel() {

    val _uiState = MutableStateFlow(
        PopUpOpenCloseAndDataModel()
    )
    val uiState: StateFlow<PopUpOpenCloseAndDataModel> = _uiState

    internal val _events = MutableSharedFlow<OfferState>()
    val events: SharedFlow<OfferState> = _events


    fun subscribeToOffer(context: Context, sourceScreen : String) {


        // Guests logged in with a non-Jazz account never reach the subscribe call; they get the
        // switch-account popup instead.
        if (!DataManager.getInstance().isNonJazzLogin()) {
            AppContainer
                .getInstance()
                .setSubscriptionRequested(true)

            viewModelScope.launch(Dispatchers.IO) {

                // Emitting Empty first clears any earlier result, so a repeated outcome still
                // counts as a fresh event for collectors.
                _events.emit(OfferState.Empty)
                // Offer and action type are read from the state at launch time, so
                // setShopPopUpEventUpdateModel must run before subscribing; a null action type is
                // sent as an empty string.
                val offer = _uiState.value.offerObject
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

    /**
     * Exceptions from ContextUtils.handleContext are deliberately dropped so the caller always
     * continues.
     */
    fun handleContext(context: Context) {
        try {
            ContextUtils.handleContext(context)
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    fun setShopPopUpEventUpdateModel(packagePopUpOpenCloseModel: PopUpOpenCloseAndDataModel) {
        AppLogger.log("TAG_DATA", "setShopPopUpEventUpdateModel... ${packagePopUpOpenCloseModel.offerObject}")
        // Replaces the whole state, including the offer that later subscribe calls and the success
        // callback read.
        _uiState.value = packagePopUpOpenCloseModel
    }
}
