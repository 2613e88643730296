/*
 * Dialog listener with empty Continue and Cancel handlers, so neither button causes any action.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import dialogs.DialogHelper

class PlaceholderDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {}

    override fun CancelButtonClick() {}
}
