package com.galbenia.jazzworld.usecase.myAccount

import a6.l1_2

/**
 * Both buttons do nothing, for dialogs needing no follow-up action.
 */
class EmptyDialogListener : l1_2.j_2 {

    override fun ContinueButtonClick() {
    }

    override fun CancelButtonClick() {
    }
}
