/*
 * Implements DialogHelper.DialogButtonListener; both click callbacks return without taking any
 * action.
 */
package com.galbenia.jazzworld.usecase.login.verifynumber

import dialogs.DialogHelper

internal class VerifyNumberButtonListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {

    }
}
