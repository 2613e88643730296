/*
 * Dialog button listener whose cancel and continue callbacks both do nothing.
 */
package com.galbenia.jazzworld.usecase.login.termsconditions

import dialogs.DialogHelper

class PopUpButtonListener : DialogHelper.DialogButtonListener {


    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
