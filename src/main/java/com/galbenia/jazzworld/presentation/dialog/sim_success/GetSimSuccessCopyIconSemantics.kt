/*
 * Sets a fixed content description on the receiver so accessibility services and UI tests can find
 * this icon.
 */
package com.galbenia.jazzworld.presentation.dialog.sim_success

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

internal object GetSimSuccessCopyIconSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = "signupiconcopypaste"
    }
}
