package com.galbenia.jazzworld.usecase

import dialogs.DialogHelper

/**
 * Dialog listener for dialogs where neither button needs follow-up work.
 */
class NoOpButtonListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
        /*Callback Not Implemented*/
    }

    override fun ContinueButtonClick() {
        /*Callback Not Implemented*/
    }
}
