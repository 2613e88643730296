/*
 * Suspend callback that mirrors bundle API states into the shared loading flag and, on success,
 * asks the view model to load the bundles again.
 */
package com.galbenia.jazzworld.presentation.ui.screens.golootlo

import androidx.compose.runtime.MutableState
import apistate.ApiState

/** Observes the bundle API state: toggles loading and reloads bundles on success. */
internal class GolootloBundleApiStateObserver(
    private val isLoading: MutableState<Boolean>,
    private val viewModel: GoLootoViewModel
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(state: ApiState) {
        // Any state other than Loading, Success or Failure leaves the loading flag untouched.
        when (state) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> {
                isLoading.value = false
                viewModel.loadBundles("")
            }
            is ApiState.Failure -> isLoading.value = false
            else -> Unit
        }
    }
}
