/*
 * Singleton no-argument callback whose invoke returns immediately without any effect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter

internal object LansalorCounterDialogLansalorCounterDialogClosure : () -> Unit {
    override fun invoke() {}
}
