/*
 * Button listener for the balance history error popup, whose two button clicks do nothing.
 */
package com.galbenia.jazzworld.usecase.balanceHistory

import dialogs.DialogHelper

class BalanceHistoryDialogListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {}

    override fun ContinueButtonClick() {}
}
