/*
 * Dialog button listener whose Continue and Cancel callbacks both do nothing.
 */
package com.galbenia.jazzworld.usecase

import dialogs.DialogHelper

class NoOpButtonListenerAlt : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
