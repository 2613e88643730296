package com.galbenia.jazzworld.presentation.ui.screens.subscribed_package

import androidx.compose.runtime.MutableState

import events.ByobUiEvent

internal class SubscribedPackagesLoadingObserver(
    private val isLoading: MutableState<Boolean>
) : suspend (ByobUiEvent) -> Unit {
    override suspend fun invoke(apiState: ByobUiEvent) {
        // Loading sets the flag; Success and Error both clear it; any other state leaves it as
        // it is.
        when (apiState) {
            is ByobUiEvent.Loading -> isLoading.value = true
            is ByobUiEvent.Success -> isLoading.value = false
            is ByobUiEvent.Error -> isLoading.value = false
            else -> {}
        }
    }
}
