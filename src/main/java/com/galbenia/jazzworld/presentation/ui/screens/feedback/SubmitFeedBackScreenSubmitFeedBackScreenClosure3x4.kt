/*
 * Hides the feedback success popup by writing a copy of the current dialog data, with visibility
 * off, back to the view model, then runs onDone.
 */
package com.galbenia.jazzworld.presentation.ui.screens.feedback

import androidx.compose.runtime.State
import com.galbenia.jazzworld.presentation.dialog.popups.success.generic.SuccessDialogData

internal class SubmitFeedBackScreenSubmitFeedBackScreenClosure3x4(
    private val viewModel: SubmitFeedBackViewModel,
    private val onDone: () -> Unit,
    private val showSuccessDialog: State<SuccessDialogData?>
) : () -> Unit {
    override fun invoke() {
        val currentDialogData = SubmitFeedBackStateHelper.unwrapSuccessDialog(showSuccessDialog)
        viewModel.setSuccessDialog(
            currentDialogData.copy(isSuccessPopupVisible = false)
        )
        // onDone runs only after the hidden-popup state has been handed to the view model.
        onDone()
    }
}
