/*
 * Answers the confirmation dialog's continue click by doing nothing.
 */
package com.galbenia.jazzworld.usecase.chooseyournumber.fragments

import l6.ConfirmationDialog

class ChooseSearchCriteriaContinueListener: ConfirmationDialog.Listener {
    override fun ContinueButtonClick() {
    }
}
