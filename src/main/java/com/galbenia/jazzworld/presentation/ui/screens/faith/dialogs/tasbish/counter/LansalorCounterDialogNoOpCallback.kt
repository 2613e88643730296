/*
 * Stateless object implementing a no-argument function; calling it has no effect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter

internal object LansalorCounterDialogNoOpCallback : () -> Unit {
    override fun invoke() {}
}
