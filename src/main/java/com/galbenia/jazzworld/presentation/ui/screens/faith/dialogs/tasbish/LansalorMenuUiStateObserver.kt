/*
 * Maps each ApiState onto two Compose flags. Loading calls updateIsLoading(true), while Success or
 * Failure clears loading and then sets showMainContent to true. Other states change nothing, and
 * this observer never sets showMainContent back to false.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.runtime.MutableState
import apistate.ApiState

internal class LansalorMenuUiStateObserver(
    private val isLoading: MutableState<Boolean>,
    private val showMainContent: MutableState<Boolean>,
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        when (state) {
            is ApiState.Loading -> isLoading.updateIsLoading(true)
            is ApiState.Success, is ApiState.Failure -> {
                isLoading.updateIsLoading(false)
                showMainContent.updateShowMainContent(true)
            }
            else -> Unit
        }
    }
}
