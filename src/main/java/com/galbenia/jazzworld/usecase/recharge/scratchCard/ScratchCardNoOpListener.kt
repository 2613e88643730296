/*
 * Dialog listener whose continue and cancel buttons both do nothing.
 */
package com.galbenia.jazzworld.usecase.recharge.scratchCard

import dialogs.DialogHelper

class ScratchCardNoOpListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {}

    override fun ContinueButtonClick() {}
}
