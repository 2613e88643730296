/*
 * Supplies the dialog button listener with empty Cancel and Continue handlers, so neither press
 * does anything.
 */
package com.galbenia.jazzworld.usecase.islamic.activities

import dialogs.DialogHelper

class PrayerTimingsDialogCallback internal constructor() : DialogHelper.DialogButtonListener {

    override fun CancelButtonClick() {

    }

    override fun ContinueButtonClick() {

    }
}
