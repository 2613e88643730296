package com.galbenia.jazzworld.usecase.bundlecalculator.activities

import dialogs.DialogHelper

class BundleCalculatorActivity {

    /**
     * Both callbacks do nothing, so the confirmation dialog just closes.
     */
    class EmptyDialogListener : DialogHelper.ConfirmationListener {
        override fun ContinueButtonClick() {

        }

        override fun CancelButtonClick() {

        }

    }

}
