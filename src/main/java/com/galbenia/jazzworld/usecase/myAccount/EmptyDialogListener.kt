/*
 * Dialog button listener that ignores both continue and cancel clicks.
 */
package com.galbenia.jazzworld.usecase.myAccount

import dialogs.DialogHelper

class EmptyDialogListener : DialogHelper.DialogButtonListener {

    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }
}
