package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.ThemeColors
import events.OfferDetailEvent

// Toggles the progress dialog for each event and shows a snack bar on error.
internal class ShopMainScreenShopMainContentClosure3x1(
    private val showProgressDialog: MutableState<Boolean>
) : suspend (OfferDetailEvent) -> Unit {
    /**
     * Every terminal event clears the progress dialog. Only Loading sets it, so a missing terminal
     * event leaves it shown.
     */
    override suspend fun invoke(event: OfferDetailEvent) {
        when(event) {
            is OfferDetailEvent.Loading ->  {
                showProgressDialog.setShowProgressDialog(true)
            }
            is OfferDetailEvent.Success -> {
                showProgressDialog.setShowProgressDialog(false)
            }
            is OfferDetailEvent.Error -> {
                showProgressDialog.setShowProgressDialog(false)
                // The error message is shown as given, after the dialog is hidden.
                onSnackAction(
                    message = event.message,
                    backgroundColor = ThemeColors.snackBarColor()
                )
            }
        }
    }
}
