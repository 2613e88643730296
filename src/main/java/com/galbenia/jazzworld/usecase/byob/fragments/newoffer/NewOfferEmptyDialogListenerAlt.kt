/*
 * Dialog button listener whose continue and cancel callbacks both run no code.
 */
package com.galbenia.jazzworld.usecase.byob.fragments.newoffer

import dialogs.DialogHelper.DialogButtonListener

class NewOfferEmptyDialogListenerAlt internal constructor() : DialogButtonListener {
    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }
}
