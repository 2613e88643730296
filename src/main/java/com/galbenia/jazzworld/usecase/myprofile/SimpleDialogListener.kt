/*
 * Dialog button listener whose cancel and continue handlers are both empty, so neither click does
 * anything more.
 */
package com.galbenia.jazzworld.usecase.myprofile

import dialogs.DialogHelper

class SimpleDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
