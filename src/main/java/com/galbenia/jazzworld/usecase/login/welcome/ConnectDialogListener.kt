/*
 * Answers dialog button clicks by doing nothing for both cancel and continue.
 */
package com.galbenia.jazzworld.usecase.login.welcome

import dialogs.DialogHelper

class ConnectDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {}
}
