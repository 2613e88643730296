package com.galbenia.jazzworld.usecase.shakeandwin

import dialogs.DialogHelper

/**
 * A dialog listener that ignores both button clicks.
 */
class NoOpDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    /**
     * Both clicks do nothing, so the dialog only closes if the helper dismisses it itself.
     */
    override fun ContinueButtonClick() {
        // no-op
    }

    override fun CancelButtonClick() {
        // no-op
    }
}
