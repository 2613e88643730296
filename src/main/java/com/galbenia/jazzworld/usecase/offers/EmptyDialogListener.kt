/*
 * Implements the dialog button listener with cancel and continue callbacks that both do nothing.
 */
package com.galbenia.jazzworld.usecase.offers

import dialogs.DialogHelper

class EmptyDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {

    }
}
