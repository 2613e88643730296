/*
 * A callback object whose invocation does nothing and returns Unit.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

internal object LansalorMenuDialogLansalorMenuDialogClosure : (() -> Unit) {
    override fun invoke() = Unit
}
