/*
 * Implements the dialog button listener with both buttons doing nothing when clicked.
 */
package com.galbenia.jazzworld.usecase.dailyreward

import dialogs.DialogHelper

class NoOpDialogListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
        // No-op
    }

    override fun ContinueButtonClick() {
        // No-op
    }
}
