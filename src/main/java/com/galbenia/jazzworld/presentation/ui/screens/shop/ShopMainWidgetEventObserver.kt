/*
 * Maps each ShopEvent onto the shared progress-dialog state: only Loading turns it on, every other
 * event turns it off, and Text also shows its message in a snack bar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.ThemeColors
import uievents.ShopEvent

// Toggles the progress dialog for each event and shows a snack bar on error.
internal class ShopMainWidgetEventObserver(
    private val showProgressDialog: MutableState<Boolean>
) : suspend (ShopEvent) -> Unit {
    override suspend fun invoke(event: ShopEvent) {
        when(event) {
            is ShopEvent.Loading ->  {
                setShowProgressDialog(showProgressDialog, true)
            }
            is ShopEvent.Empty -> {
                setShowProgressDialog(showProgressDialog, false)
            }
            is ShopEvent.Text -> {
                setShowProgressDialog(showProgressDialog, false)
                // Text's message is shown as given, on the snack bar colour from ThemeColors.
                onSnackAction(
                    message = event.message,
                    backgroundColor = ThemeColors.snackBarColor()
                )
            }
            else -> setShowProgressDialog(showProgressDialog, false)
        }
    }
}
