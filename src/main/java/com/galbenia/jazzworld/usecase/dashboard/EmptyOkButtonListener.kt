/*
 * OK-button listener that does nothing when the button is clicked.
 */
package com.galbenia.jazzworld.usecase.dashboard

import dialogs.DialogHelper

class EmptyOkButtonListener : DialogHelper.OkButtonListener {
    override fun onOkButtonClick() {
        // Do nothing
    }
}
