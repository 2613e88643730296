package com.galbenia.jazzworld.presentation.ui.screens.recharge.popups_success

/**
 * Zero-argument callback that forwards straight to onSuccessRequest, so the dialog action only
 * ever runs the request passed in.
 */
internal class ScratchSuccessDialogScratchSuccessDialogClosure3x2x1x1x1x1(
    private val onSuccessRequest: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onSuccessRequest()
    }
}
