/*
 * Dialog button listener for FAQ popups; both Cancel and Continue do nothing.
 */
package com.galbenia.jazzworld.usecase.faqs

import dialogs.DialogHelper

class FaqsNoOpDialogListener internal constructor() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {}
    override fun ContinueButtonClick() {}
}
