package com.galbenia.jazzworld.presentation.ui.screens.pelvino

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import apistate.ApiState

/** Mirrors the quick amount request state in the progress dialog and reports failures in a red snackbar. */
internal class PelviNoScreenHandleObserverQuickAmountClosure1x1(
    private val showProgressDialog: MutableState<Boolean>,
) : suspend (ApiState) -> Unit {
    /**
     * Runs once per emitted state; each branch sets the dialog flag, so the dialog always reflects
     * the latest state.
     */
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> showProgressDialog.value = true
            is ApiState.Success<*> -> showProgressDialog.value = false
            is ApiState.Failure -> {
                // Hide the dialog before the snackbar so the failure message is not shown behind a
                // spinner.
                showProgressDialog.value = false
                onSnackAction(message = state.message, backgroundColor = Color.Red)
            }
        }
    }
}
