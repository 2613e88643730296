/*
 * Handles the server's answer to a profile update for MyProfileViewModel, with each handler
 * starting a coroutine in the view model's scope, so the work is cancelled if the view model is
 * cleared. On success it saves the submitted profile fields locally, refreshes network status and
 * then emits a success event. On failure it passes the error code to MessageEmitCoroutine.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import android.content.Context
import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.usecase.myAccount.Request.UpdateProfileRequest
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.genericapis.updateprofile.UpdateProfileListener
import kotlinx.coroutines.launch

class UpdateProfileCallback(
    private val viewModel: MyProfileViewModel,
    private val context: Context,
    private val profile: UpdateProfileRequest
) : UpdateProfileListener {

    override fun onSuccess(result: UpdateProfileResponse) {
        viewModel.viewModelScope.launch {
            // The trimmed name and other fields are saved only after success; a null field is
            // passed as an empty string, which updatedUserData does not save.
            DataManager.instance.updatedUserData(
                context,
                profile.name?.trim().orEmpty(),
                profile.location?.toString().orEmpty(),
                profile.dob?.toString().orEmpty(),
                profile.gender?.toString().orEmpty()
            )
            // This runs only after the local save has returned and before the success event is
            // emitted, all in the same coroutine.
            viewModel.launchNetworkStatus(context)
            viewModel._messageEvents.emit(ByobUiEvent.Success(result))
        }
    }

    override fun onFailure(erroCodeString: String) {
        // MessageEmitCoroutine is built with the view model and error code and used as the whole
        // coroutine body.
        viewModel.viewModelScope.launch(block = MessageEmitCoroutine(viewModel, erroCodeString))
    }
}
