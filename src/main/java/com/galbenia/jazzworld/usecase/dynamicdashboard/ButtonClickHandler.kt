/*
 * Answers a dialog's cancel and continue buttons with empty callbacks; only this module can
 * construct it.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard

import dialogs.DialogHelper

class ButtonClickHandler internal constructor() :DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
    }
    override fun ContinueButtonClick() {
    }
}
