/*
 * Opens the image selection dialog by setting its shared visibility flag to true.
 */
package com.galbenia.jazzworld.presentation.ui.screens.setting.profile

import androidx.compose.runtime.MutableState

internal class MyProfileImageDialogOpenAction(
    private val imageSelectionDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        imageSelectionDialog.value = true
    }
}
