/*
 * Drives the settings screen's logout dialog and logout. showLogoutConfirm puts a confirmation
 * into the shared dialog state, choosing its message by whether the identifier matches the device
 * logout type. logout delegates to the base view model and sets loggingOut in its completion
 * callback. updateState swaps in another dialog state with cancel hidden.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting

import android.content.Context
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.presentation.ui.main.BaseViewModel
import constants.AppConstants
import dialog.DialogState
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class SettingViewModel  @Inject constructor() : BaseViewModel() {

    /**
     * Starts false and is only ever set to true here, never reset.
     */
    val loggingOut = MutableStateFlow(false)

    val state = MutableStateFlow(DialogState())
    fun logout(context: Context, logoutType: String) {
        // Flag the logout as done once the base view model has finished it
        performLogout(context, logoutType) {
            loggingOut.value = true
        }
    }

    // Keeps the given dialog state but hides its cancel option
    fun updateState(tryAgain: DialogState) {
        state.value = tryAgain.copy(showCancel = false)
    }

    fun showLogoutConfirm(context: Context, identifier: String) {
        // Any identifier other than the device type, unknown values included, gets the all-devices
        // message.
        state.value = DialogState(
            title = context.getString(R.string.lbl_logout_popup),
            message = if (identifier == AppConstants.LogoutType.Device.get())
                context.getString(R.string.are_you_sure_want_to_logout_this_device)
            else
                context.getString(R.string.are_you_sure_want_to_logout_all_device),
            positiveLabel = context.getString(R.string.lbl_logout),
            negativeLabel = context.getString(R.string.cancel),
            showCancel = true,
            identifier = identifier
        )
    }
}
