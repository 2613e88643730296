package com.galbenia.jazzworld.usecase.main

import dialogs.DialogHelper

/**
 * Dialog listener that ignores both buttons.
 */
class EmptyDialogCallback : DialogHelper.DialogButtonListener
{
    // Both buttons only close the dialog, with no further action.
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
