/*
 * Mirrors a request's DataState into the shared loading flag. On error it also clears the flag and
 * shows the message in an error-coloured snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.runtime.MutableState
import app.dailyreward.events.DataState
import app.ui.theme.getErrorBackground
import app.widgets.setSnackStateWithDefaults

/**
 * ---------- Request handling ----------
 */
internal class RequestStateHandler(
    private val loading: MutableState<Boolean>
) : suspend (DataState) -> Unit {
    override suspend fun invoke(dataState: DataState) {
        // Idle leaves the flag as it was, so an earlier Loading stays in effect.
        when (dataState) {
            is DataState.Idle -> Unit

            is DataState.Loading -> loading.value = true

            is DataState.Success -> loading.value = false

            is DataState.Error -> {
                loading.value = false
                setSnackStateWithDefaults(
                    message = dataState.errorMessage,
                    backgroundColor = getErrorBackground()
                )
            }
        }
    }
}
