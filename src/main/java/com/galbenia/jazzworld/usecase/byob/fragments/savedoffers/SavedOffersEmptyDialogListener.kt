package com.galbenia.jazzworld.usecase.byob.fragments.savedoffers

import dialogs.DialogHelper.DialogButtonListener

/**
 * Listener that ignores both dialog buttons; clicking only dismisses the dialog.
 */
class SavedOffersEmptyDialogListener internal constructor() : DialogButtonListener {
    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }
}
