/*
 * Two outcomes for a failed chat send: show a message dialog, or suppress it.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel

sealed class ChatSendFailureAction {
    data class ShowDialog(val message: String) : ChatSendFailureAction()

    data object SuppressDialogKeepInput : ChatSendFailureAction()
}
