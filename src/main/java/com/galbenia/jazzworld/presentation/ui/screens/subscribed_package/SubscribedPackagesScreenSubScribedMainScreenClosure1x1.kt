package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import androidx.compose.runtime.MutableState

import apistate.ApiState

internal class SubscribedPackagesScreenSubScribedMainScreenClosure1x1(
    private val isLoading: MutableState<Boolean>
) : suspend (ApiState) -> Unit {
    override suspend fun invoke(apiState: ApiState) {
        // Loading sets the flag; Success and Failure both clear it; any other state leaves it as
        // it is.
        when (apiState) {
            is ApiState.Loading -> isLoading.value = true
            is ApiState.Success -> isLoading.value = false
            is ApiState.Failure -> isLoading.value = false
            else -> {}
        }
    }
}
