package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenthree

import dialogs.DialogHelper

/**
 * No-op listener used when no callback is required.
 */
class NoOpDialogListener : DialogHelper.DialogButtonListener {

    /**
     * Both buttons do nothing on purpose, for dialogs that only inform.
     */
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
