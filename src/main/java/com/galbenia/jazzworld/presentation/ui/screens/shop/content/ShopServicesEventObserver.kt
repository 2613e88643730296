/*
 * Drives only the shared progress flag from offer detail events. Loading sets it, while success
 * and error both clear it. No message or popup is shown for either outcome, so errors surface only
 * as the spinner closing.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.content

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import events.OfferDetailEvent

internal class ShopServicesEventObserver(
    private val showProgressDialog: MutableState<Boolean>,
    private val scope: CoroutineScope
) : suspend (OfferDetailEvent) -> Unit {

    override suspend fun invoke(event: OfferDetailEvent) {
        when (event) {
            is OfferDetailEvent.Loading -> {
                showProgressDialog.value = true
            }
            is OfferDetailEvent.Success -> {
                scope.launch {
                }
                showProgressDialog.value = false
            }
            is OfferDetailEvent.Error -> {
                showProgressDialog.value = false
            }
        }
    }
}
