/*
 * Emits the given string as a ShopEvent.Text on the view model's package-loading events,
 * substituting an empty Text when the AppUtils check rejects it.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import uievents.ShopEvent
import app.util.AppUtils

internal class EmitOffersStringEvent(
    private val `it`: String?,
    private val model: ShopViewModel
) {
    suspend operator fun invoke() {
        if (AppUtils.isNotEmptyString(`it`)) {
            model._packagesLoadingEvents.emit(ShopEvent.Text(`it`!!))
        } else {
            model._packagesLoadingEvents.emit(ShopEvent.Text(""))
        }
    }
}
