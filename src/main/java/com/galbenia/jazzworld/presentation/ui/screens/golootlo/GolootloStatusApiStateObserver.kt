/*
 * Suspend callback that drives a shared loading flag from status API states: true while loading,
 * and false once a success or failure arrives.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import androidx.compose.runtime.MutableState
import apistate.ApiState

/** Handle status API state: Loading → show loading, Success/Failure → stop. */
internal class GolootloStatusApiStateObserver(
    private val isLoading: MutableState<Boolean>
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        // Any other state leaves the flag as it is.
        when (state) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> isLoading.value = false
            is ApiState.Failure -> isLoading.value = false
            else -> Unit
        }
    }
}
