/*
 * Dialog button listener whose cancel and continue callbacks both do nothing.
 */
package com.galbenia.jazzworld.usecase.main

import dialogs.DialogHelper

class NoOpButtonListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
    }

    override fun ContinueButtonClick() {
    }
}
