package com.galbenia.jazzworld.usecase.myworld

import dialogs.DialogHelper

/**
 * Listener whose two button callbacks do nothing.
 */
class DialogButtonListener : DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
