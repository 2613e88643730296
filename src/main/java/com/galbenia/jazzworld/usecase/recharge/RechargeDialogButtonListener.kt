/*
 * A dialog button listener whose cancel and continue handlers both do nothing.
 */
package com.galbenia.jazzworld.usecase.recharge

import dialogs.DialogHelper

internal class RechargeDialogButtonListener() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
