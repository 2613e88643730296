/*
 * Dialog listener whose Continue and Cancel handlers both do nothing.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import dialogs.DialogHelper

class IdleDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {}

    override fun CancelButtonClick() {}
}
