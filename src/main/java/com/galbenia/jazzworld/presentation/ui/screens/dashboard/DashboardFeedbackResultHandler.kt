/*
 * Handles a feedback submission result by first hiding the progress dialog. On success it shows
 * the complaint view with the message; on failure it shows an error snackbar.
 */
package com.galbenia.jazzworld.presentation.ui.screens.dashboard

import androidx.compose.runtime.MutableState
import com.galbenia.jazzworld.presentation.components.widgets.onSnackAction
import app.ui.theme.ThemeColors

internal class DashboardFeedbackResultHandler(
    private val showProgressDialog: MutableState<Boolean>,
    private val isOpenFeedBackPopup: MutableState<Boolean>,
    private val showFeedbackComplaint: MutableState<Pair<Boolean, String>>,
) : (Boolean, String) -> Unit {
    override fun invoke(success: Boolean, msg: String) {
        showProgressDialog.value = false
        if (success) showFeedbackComplaint.value = Pair(first = true, msg)
        else onSnackAction(carsouselText = msg, backgroundColor = ThemeColors.snackbarErrorColor())
        // The feedback popup is closed in both the success and failure cases.
        isOpenFeedBackPopup.value = false
    }
}
