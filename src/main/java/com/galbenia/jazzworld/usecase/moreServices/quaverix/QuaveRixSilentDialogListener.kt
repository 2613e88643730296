/*
 * Dialog button listener whose cancel and continue handlers have no body and trigger nothing.
 */
package com.galbenia.jazzworld.usecase.moreServices.quaverix

import dialogs.DialogHelper

class QuaveRixSilentDialogListener internal constructor(

) :
    DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {

    }
}
