/*
 * Implements a suspend function type, so it can be handed to any suspending consumer of ApiState
 * values; the dialog flag belongs to the caller and is only written here.
 */
package com.galbenia.jazzworld.presentation.ui.screens.view_history.child_ui

import androidx.compose.runtime.MutableState

import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction

import apistate.ApiState

// Toggles the progress dialog per API state and shows failures in a snackbar.
internal class HistoryStateObserver(
    private val showProgressDialog: MutableState<Boolean>,
) : suspend (ApiState?) -> Unit {
    override suspend fun invoke(value: ApiState?) {
        when(value){
            is ApiState.Failure -> {
                showProgressDialog.value = false
                onSnackAction(isErrorAlert = false, msg = value.message)
            }
            // Idle and null (the else branch) leave the dialog flag unchanged.
            ApiState.Idle -> {  }
            ApiState.Loading -> {  showProgressDialog.value = true}
            is ApiState.Success -> {showProgressDialog.value = false}
            else -> {}
        }
    }
}
