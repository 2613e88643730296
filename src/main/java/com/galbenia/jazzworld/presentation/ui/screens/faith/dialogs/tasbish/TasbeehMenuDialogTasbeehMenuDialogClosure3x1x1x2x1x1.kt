package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

internal class TasbeehMenuDialogTasbeehMenuDialogClosure3x1x1x2x1x1(
    private val onCreateNewLansalor: () -> Unit,
) : (() -> Unit) {
    /**
     * Forwards straight to the given create action.
     */
    override fun invoke() = onCreateNewLansalor()
}
