/*
 * Dialog button listener that ignores both continue and cancel clicks.
 */
package com.galbenia.jazzworld.usecase.whatsNew

import dialogs.DialogHelper

class WhatsNewActivityShowPopUpClosure : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }
}
