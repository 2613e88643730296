package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.saher_iftar

// No-op default callback for SaherIftarTimingDialog
internal object SaherIftarTimingDialogNoOpCallback : () -> Unit {
    /**
     * Calling this has no effect, so a dialog given it ignores the event.
     */
    override fun invoke() {}
}
