/*
 * A failure callback that ignores the cause and launches in viewModelScope, because emit suspends,
 * to send ShopEvent.Empty on the package-loading events.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.lifecycle.viewModelScope
import uievents.ShopEvent
import kotlinx.coroutines.launch

internal class OfferFailureHandler(private val model: ShopViewModel) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        model.viewModelScope.launch {
            model._packagesLoadingEvents.emit(ShopEvent.Empty(""))
        }
    }
}
