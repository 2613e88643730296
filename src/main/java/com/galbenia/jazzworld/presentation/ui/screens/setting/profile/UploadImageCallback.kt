/*
 * Passes an image upload's outcome to MyProfileViewModel by emitting Success with the response, or
 * Error with the code, onto its image upload events.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import androidx.lifecycle.viewModelScope
import events.ByobUiEvent
import com.galbenia.jazzworld.usecase.myAccount.Response.ImageResponse
import com.galbenia.jazzworld.data.network.genericapis.uploadimage.UploadImageListener
import kotlinx.coroutines.launch

class UploadImageCallback(
    private val viewModel: MyProfileViewModel
) : UploadImageListener {

    override fun onSuccess(result: ImageResponse) {
        viewModel.viewModelScope.launch { viewModel._imageUploadEvents.emit(ByobUiEvent.Success(result)) }
    }

    override fun onFailure(erroCodeString: String) {
        // Failures go to the same flow as successes, not to the message events flow used by
        // profile updates.
        viewModel.viewModelScope.launch { viewModel._imageUploadEvents.emit(ByobUiEvent.Error(erroCodeString)) }
    }
}
