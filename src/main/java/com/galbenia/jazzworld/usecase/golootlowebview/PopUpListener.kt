/*
 * Implements the dialog button listener with both click handlers doing nothing.
 */
package com.galbenia.jazzworld.usecase.golootlowebview

import dialogs.DialogHelper

class PopUpListener : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {

    }

    override fun CancelButtonClick() {

    }
}
