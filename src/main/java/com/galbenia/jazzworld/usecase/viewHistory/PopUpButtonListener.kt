/*
 * Dialog button listener that ignores both continue and cancel clicks.
 */
package com.galbenia.jazzworld.usecase.viewHistory

import dialogs.DialogHelper

class PopUpButtonListener : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }
}
