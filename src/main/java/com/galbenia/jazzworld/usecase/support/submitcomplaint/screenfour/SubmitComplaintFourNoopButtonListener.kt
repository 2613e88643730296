/*
 * Gives a dialog button listener whose continue and cancel clicks do nothing.
 */
package com.galbenia.jazzworld.usecase.support.submitcomplaint.screenfour

import dialogs.DialogHelper

class SubmitComplaintFourNoopButtonListener:DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {}

    override fun ContinueButtonClick() {}
}
