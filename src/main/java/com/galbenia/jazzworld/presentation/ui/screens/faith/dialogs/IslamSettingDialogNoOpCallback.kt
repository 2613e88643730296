/*
 * Empty no-argument callback for slots that need one but no action.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs

internal object IslamSettingDialogNoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
