/*
 * Keeps the shared progress flag in step with the switch-number API state: loading sets it,
 * success and failure clear it, and idle leaves it unchanged. A failure also shows its message in
 * a snackbar. Nothing else happens on success.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.ThemeColors
import apistate.ApiState

class DashboardSwitchNumberStateObserver(
    private val showProgressDialog: MutableState<Boolean>,
) : suspend (ApiState) -> Unit {

    override suspend fun invoke(event: ApiState) {
        when (event) {

            ApiState.Idle -> {}

            ApiState.Loading -> {
                showProgressDialog.value = true
            }

            is ApiState.Success -> {
                showProgressDialog.value = false
            }

            is ApiState.Failure -> {
                showProgressDialog.value = false
                onSnackAction(
                    msg = event.message,
                    backgroundColor = ThemeColors.snackBarColor()
                )
            }
        }
    }
}
