/*
 * No-op function object: invoking it does nothing and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.qibla

internal object QiblaDirectionDialogQiblaDirectionDialogClosure : () -> Unit {
    override fun invoke() = Unit
}
