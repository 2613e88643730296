/*
 * Chooses the view model's reaction to a response code: "0013" opens the credit dialog, any other
 * code emits an Error carrying failureMessage, and the code is logged in both cases.
 */
package com.galbenia.jazzworld.presentation.ui.screens.myaccount

import events.ByobUiEvent
import app.util.AppLogger

// ─────────────────────────────────────────────────────────────────────────────
// handleResponseCode
// Dispatches UI state based on the API response code.
// ─────────────────────────────────────────────────────────────────────────────
internal suspend fun handleResponseCode(
    responseCode: String,
    model       : MyAccountViewModel,
    failureMessage: String
) {
    // This is an exact string match, and when it matches no Error is emitted.
    if (responseCode == "0013") {
        model.setCreditDialog(Pair(true, false))
    } else {
        model.eventChannel.emit(ByobUiEvent.Error(failureMessage))
    }
    AppLogger.log("AAAA", "responseCode is $responseCode")
}
