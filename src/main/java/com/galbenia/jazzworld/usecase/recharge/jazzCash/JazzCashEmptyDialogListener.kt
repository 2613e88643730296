/*
 * Dialog button listener whose cancel and continue callbacks both do nothing.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash

import dialogs.DialogHelper

class JazzCashEmptyDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
