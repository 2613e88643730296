/*
 * Implements the dialog helper's button callbacks; continue and cancel both do nothing.
 */
package com.galbenia.jazzworld.usecase.myworld

import dialogs.DialogHelper

class DialogButtonListener internal constructor() : DialogHelper.DialogButtonListener {

    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }
}
