package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

/**
 * Forwards the dismiss action unchanged.
 */
internal class IslamSettingDialogIslamSettingDialogClosure2x1x1(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
