/*
 * Tracks the read-status request through the shared loading flag. The flag is set on Loading and
 * cleared on Success or Failure. Failure's message is also shown in a snackbar, and any other
 * state leaves the flag unchanged.
 */
package com.galbenia.jazzworld.presentation.ui.screens.notification

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import apistate.ApiState

internal class NotificationHistoryReadStateObserver(
    private val isLoading: MutableState<Boolean>,
) : suspend (ApiState) -> Unit {

    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> {
                isLoading.value = false
            }

            is ApiState.Failure -> {
                showSnackBar(
                    message = state.message
                )
                isLoading.value = false
            }

            else -> Unit
        }
    }

}
