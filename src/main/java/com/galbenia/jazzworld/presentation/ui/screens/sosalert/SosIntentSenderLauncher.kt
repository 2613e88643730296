/*
 * Adapts an optional activity result launcher to a plain function taking an IntentSenderRequest.
 * invoke forwards to launchIntentSender, and with a null launcher the safe call turns the request
 * into a no-op.
 */
package com.galbenia.jazzworld.presentation.ui.screens.sosalert

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

internal class SosIntentSenderLauncher(private val launcher: ManagedActivityResultLauncher<IntentSenderRequest, *>?) :
    (IntentSenderRequest) -> Unit {
    override fun invoke(intentSenderRequest: IntentSenderRequest) {
        launchIntentSender(intentSenderRequest)
    }

    fun launchIntentSender(intentSenderRequest: IntentSenderRequest) {
        launcher?.launch(intentSenderRequest)
    }
}
