/*
 * Profile dialog button listener with empty cancel and continue handlers, so neither click does
 * anything here.
 */
package com.galbenia.jazzworld.usecase.myAccount

import dialogs.DialogHelper

class MyProfileEmptyDialogListener internal constructor() :
    DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() {
    }

    /**
     * overrid function of Continue button
     */
    override fun ContinueButtonClick() {

    }
}
