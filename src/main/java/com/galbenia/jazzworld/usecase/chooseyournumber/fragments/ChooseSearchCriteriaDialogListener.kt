package com.galbenia.jazzworld.usecase.chooseyournumber.fragments

import g6.DialogHelper

/**
 * Both callbacks are empty, so neither button triggers an action here.
 */
class ChooseSearchCriteriaDialogListener :DialogHelper.DialogListener{
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {
    }

}
