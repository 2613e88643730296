package com.galbenia.jazzworld.usecase.support.taxcertificate

import dialogs.DialogHelper

/**
 * No-op listener used for error popups on the tax-certificate screen.
 */
class NoOpDialogListener : DialogHelper.DialogButtonListener {
    /**
     * The error popups only inform, so dismissing them needs no action.
     */
    override fun CancelButtonClick() {}

    override fun ContinueButtonClick() {}
}
