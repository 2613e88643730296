package com.galbenia.jazzworld.usecase.viewComplaints

import dialogs.DialogHelper

/** Button callback for the error pop-up; both buttons do nothing. */
class PopUpCallbackAdapter : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }
}
