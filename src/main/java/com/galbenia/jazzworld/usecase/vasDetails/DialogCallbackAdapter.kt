/*
 * Implements the dialog button listener so that both buttons do nothing.
 */
package com.galbenia.jazzworld.usecase.vasDetails

import dialogs.DialogHelper

class DialogCallbackAdapter : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {}

    override fun CancelButtonClick() {}
}
