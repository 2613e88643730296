/*
 * Collects invite-friend API states from a flow and mirrors them in the shared progress flag.
 * Failure shows a snackbar and then clears the flag. Success clears the flag and tells the view
 * model through onInviteSuccess. Idle does nothing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard.contents.cutom_component

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import com.galbenia.jazzworld.presentation.ui.screens.dashboard.DashboardViewModel
import app.ui.theme.ThemeColors
import kotlinx.coroutines.flow.FlowCollector
import apistate.ApiState

class InviteFriendStateCollector(
    private val showProgress: MutableState<Boolean>,
    private val viewModel: DashboardViewModel
) : FlowCollector<ApiState> {

    /**
     * Each emitted state is handled fully on the collecting coroutine before emit returns.
     */
    override suspend fun emit(value: ApiState) {
        onInviteState(value)
    }

    private suspend fun onInviteState(state: ApiState) {
        when (state) {
            is ApiState.Failure -> {
                onSnackAction(
                    msg = state.message,
                    backgroundColor = ThemeColors.snackBarColor()
                )
                showProgress.value = false
            }

            ApiState.Idle -> {}
            ApiState.Loading -> showProgress.value = true
            is ApiState.Success -> {
                showProgress.value = false
                viewModel.onInviteSuccess()
            }
        }
    }
}
