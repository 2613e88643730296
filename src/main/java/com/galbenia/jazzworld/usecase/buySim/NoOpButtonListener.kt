/*
 * Dialog button listener whose continue and cancel callbacks are both empty.
 */
package com.galbenia.jazzworld.usecase.buySim

import dialogs.DialogHelper

class NoOpButtonListener : DialogHelper.DialogButtonListener{
    override fun ContinueButtonClick() {

    }

    override fun CancelButtonClick() {

    }
}
