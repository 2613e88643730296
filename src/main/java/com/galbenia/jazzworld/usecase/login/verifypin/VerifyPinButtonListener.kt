/*
 * Implements the dialog button callbacks for PIN verification; both the continue and cancel
 * handlers do nothing.
 */
package com.galbenia.jazzworld.usecase.login.verifypin

import dialogs.DialogHelper

class VerifyPinButtonListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }

}
