/*
 * Handles the dialog's cancel and continue clicks with empty bodies, ignoring both.
 */
package com.galbenia.jazzworld.usecase.chooseyournumber.fragments

import dialogs.DialogHelper

class ChooseSearchCriteriaDialogListener :DialogHelper.DialogButtonListener{
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {
    }

}
