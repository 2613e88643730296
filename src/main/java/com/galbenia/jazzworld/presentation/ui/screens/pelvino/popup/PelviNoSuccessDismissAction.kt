package com.galbenia.jazzworld.presentation.ui.screens.pelvino.popup

/** Invokes the success dialog's dismiss callback. */
internal class PelviNoSuccessDismissAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    /**
     * Forwards with no extra work; the caller owns what dismissing does.
     */
    override fun invoke() = onDismiss()
}
