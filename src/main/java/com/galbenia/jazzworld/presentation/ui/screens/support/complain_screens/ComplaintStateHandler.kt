/*
 * Maps each complaint ApiState onto the loading flag: Loading sets it, Success and Failure clear
 * it, Failure also shows the message in a snackbar, and other states change nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

import androidx.compose.runtime.MutableState
import apistate.ApiState
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar

suspend fun ComplaintStateHandler(state: ApiState, isLoading: MutableState<Boolean>) {
    when (state) {
        is ApiState.Loading -> isLoading.value = true
        is ApiState.Success -> isLoading.value = false
        is ApiState.Failure -> {
            isLoading.value = false
            showSnackBar(message = state.message)
        }
        else -> {}
    }
}
