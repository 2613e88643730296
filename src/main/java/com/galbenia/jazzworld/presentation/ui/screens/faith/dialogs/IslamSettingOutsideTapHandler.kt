/*
 * Invoking it calls onDismiss once, with no other effect.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

internal class IslamSettingOutsideTapHandler(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
