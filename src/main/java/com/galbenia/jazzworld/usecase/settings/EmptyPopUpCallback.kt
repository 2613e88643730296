/*
 * Supplies a dialog button listener whose cancel and continue callbacks both do nothing.
 */
package com.galbenia.jazzworld.usecase.settings

import dialogs.DialogHelper

class EmptyPopUpCallback : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {}
    override fun ContinueButtonClick() {}
}
