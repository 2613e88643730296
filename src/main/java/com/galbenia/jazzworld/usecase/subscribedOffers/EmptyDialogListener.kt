/*
 * A dialog button listener whose cancel and continue handlers do nothing.
 */
package com.galbenia.jazzworld.usecase.subscribedOffers

import dialogs.DialogHelper

class EmptyDialogListener : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() = Unit

    override fun ContinueButtonClick() = Unit
}
