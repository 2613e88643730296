/*
 * Dialog button listener whose cancel and continue handlers both do nothing, for dialogs that need
 * no response.
 */
package com.galbenia.jazzworld.usecase.dashboard

import dialogs.DialogHelper

class EmptyDialogListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {

    }
}
