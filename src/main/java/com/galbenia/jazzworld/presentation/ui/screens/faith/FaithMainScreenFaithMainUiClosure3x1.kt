/*
 * Keeps a loading flag in step with API states. Loading turns it on and Success turns it off.
 * Failure turns it off and shows the failure message as a snackbar. Any other state is ignored.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith

import androidx.compose.runtime.MutableState
import apistate.ApiState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction

class FaithMainScreenFaithMainUiClosure3x1(
    private val isLoading: MutableState<Boolean>
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(apiState: ApiState) {
        when (apiState) {
            is ApiState.Loading -> updateFlagState(
                isLoading,
                true
            )

            is ApiState.Success -> updateFlagState(
                isLoading,
                false
            )

            is ApiState.Failure -> {
                // The flag is reset before the message is shown, so a failure never leaves loading
                // on.
                updateFlagState(isLoading, false)
                onSnackAction(message = apiState.message)
            }

            else -> {}
        }
    }
}
