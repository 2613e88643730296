/*
 * Supplies empty handlers for both DialogHelper.DialogButtonListener buttons, so continue and
 * cancel clicks do nothing.
 */
package com.galbenia.jazzworld.usecase.main.olddashboard

import dialogs.DialogHelper

class OldDashboardActivityListener internal constructor() : DialogHelper.DialogButtonListener {


    override fun ContinueButtonClick() {

    }

    override fun CancelButtonClick() {
    }

}
