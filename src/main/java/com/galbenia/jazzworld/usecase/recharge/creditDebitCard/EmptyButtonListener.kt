/*
 * Dialog button listener that ignores both continue and cancel presses.
 */
package com.galbenia.jazzworld.usecase.recharge.creditDebitCard

import dialogs.DialogHelper

class EmptyButtonListener : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {

    }

    override fun CancelButtonClick() {

    }
}
