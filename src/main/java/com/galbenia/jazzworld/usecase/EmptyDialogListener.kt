/*
 * Dialog button listener whose cancel and continue clicks both do nothing.
 */
package com.galbenia.jazzworld.usecase

import dialogs.DialogHelper

class EmptyDialogListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
