package com.galbenia.jazzworld.usecase.dashboard

import dialogs.DialogHelper

/**
 * Used where a dialog needs a listener but neither button should do anything.
 */
class EmptyDialogClickListener : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        //No Implementation Required
    }

    override fun CancelButtonClick() {
        //No Implementation Required
    }
}
