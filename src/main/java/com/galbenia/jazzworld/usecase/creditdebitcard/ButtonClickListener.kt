/*
 * Dialog button listener whose cancel and continue handlers both do nothing.
 */
package com.galbenia.jazzworld.usecase.creditdebitcard

import dialogs.DialogHelper

class ButtonClickListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
