package app.feed

import android.content.Context
import app.balance.model.TryAgainPopupData
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.genericapis.LogoutApi
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import com.galbenia.jazzworld.network.genericapis.logout.LogoutResponse
import constants.AppConstants
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import popup.GuestPopupData

/**
 * View model of the settings screen: the logout confirmation sheet, the guest popup and the
 * logout itself.
 */
class FeedViewModel @Inject constructor() : BaseViewModel() {

    private val _dialogState = MutableStateFlow(TryAgainPopupData())
    val dialogState: StateFlow<TryAgainPopupData> = _dialogState

    private val _guestDialogState = MutableStateFlow(GuestPopupData())
    val guestDialogState: StateFlow<GuestPopupData> = _guestDialogState

    /**
     * Starts false and is set true only once the logout is done; the screen then leaves.
     */
    private val _logoutRequested = MutableStateFlow(false)
    val logoutRequested: StateFlow<Boolean> = _logoutRequested

    // Keeps the given sheet data but hides the sheet
    fun updateDialogData(data: TryAgainPopupData) {
        _dialogState.value = data.copy(showTryAgainPopup = false)
    }

    fun updateGuestPopupData(data: GuestPopupData) {
        _guestDialogState.value = data
    }

    /**
     * Any identifier other than the this-device logout type gets the all-devices message. The
     * identifier is kept on the sheet data, so the confirm action passes it on as the logout type.
     */
    fun updateLogoutDialog(context: Context, identifier: String) {
        _dialogState.value = TryAgainPopupData(
            title = context.getString(R.string.lbl_logout_popup),
            description = if (identifier == AppConstants.LogoutType.Device.get())
                context.getString(R.string.are_you_sure_want_to_logout_this_device)
            else
                context.getString(R.string.are_you_sure_want_to_logout_all_device),
            firstButtonTitle = context.getString(R.string.lbl_logout),
            secondButtonTitle = context.getString(R.string.cancel),
            showTryAgainPopup = true,
            identifier = identifier
        )
    }

    /**
     * Asks the server to end the sessions the sheet's identifier names, then logs out here at once
     * without waiting for its answer.
     */
    fun logoutWithEmid(context: Context, data: TryAgainPopupData) {
        val logoutType = data.identifier ?: AppConstants.LogoutType.Device.get()
        // the stored session is dropped once the server has answered, so the request still names it
        val done = { performLogout(context, logoutType) { _logoutRequested.value = true } }
        LogoutApi.requestLogoutApi(context, object : LogoutApi.OnLogoutListener {
            override fun onLogoutListenerSuccess(result: LogoutResponse) = done()
            override fun onLogoutListenerFailure() = done()
        }, logoutType)
    }
}
