/*
 * Maps offer detail events onto the shared progress flag. Loading sets it, while success and error
 * both clear it. An error also shows its message in a snackbar with the error background colour,
 * and success shows nothing further.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.content

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.ThemeColors
import events.OfferDetailEvent

internal class ShopPackagesWidgetEventObserver(
    private val showProgressDialog: MutableState<Boolean>
) : suspend (OfferDetailEvent) -> Unit {

    override suspend fun invoke(event: OfferDetailEvent) {
        when (event) {
            is OfferDetailEvent.Loading -> {
                showProgressDialog.value = true
            }
            is OfferDetailEvent.Success -> {
                showProgressDialog.value = false
            }
            is OfferDetailEvent.Error -> {
                showProgressDialog.value = false
                onSnackAction(
                    message = event.message,
                    snackBackColor = ThemeColors.snackBarErrorBackground(),
                )
            }
        }
    }
}
