package com.galbenia.jazzworld.usecase.support.submitcomplaint.screentwo

import dialogs.DialogHelper

/**
 * No-op listener used when no callback is required.
 */
class NoOpDialogListener : DialogHelper.DialogButtonListener {

    /**
     * Both buttons do nothing on purpose, for informational dialogs.
     */
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
