/*
 * A click handler that forwards each invocation straight to the supplied create callback.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

internal class TasbeehMenuCreateClickHandler(
    private val onCreateNewLansalor: () -> Unit,
) : (() -> Unit) {
    override fun invoke() = onCreateNewLansalor()
}
