package com.galbenia.jazzworld.usecase.gameswebview

import dialogs.DialogHelper

// Dialog listener that ignores both buttons
class NoOpDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    /**
     * Both buttons do nothing, so the dialog only closes.
     */
    override fun ContinueButtonClick() {}
    override fun CancelButtonClick() {}
}
