/*
 * Supplies a no-argument callback whose calls have no effect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

internal object QuranStreamingDialogQuranStreamingDialogClosure : () -> Unit {
    override fun invoke() {
        // No-op.
    }
}
