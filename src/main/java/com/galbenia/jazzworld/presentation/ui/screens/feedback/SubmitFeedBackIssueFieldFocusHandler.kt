package com.galbenia.jazzworld.presentation.ui.screens.feedback

import app.util.AppLogger

internal class SubmitFeedBackIssueFieldFocusHandler(
    private val onTextFieldClick: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    // Forwards the inverted focus state to the click callback.
    override fun invoke(focusState: Boolean) {
        // The raw focus value is logged before inversion, so the log shows the opposite of what
        // the callback receives.
        AppLogger.log("TAG", "SubmitFeedBackScreen: focusState ${focusState}")
        onTextFieldClick(!focusState)
    }
}
