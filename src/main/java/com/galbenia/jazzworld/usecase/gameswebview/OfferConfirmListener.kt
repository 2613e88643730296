/*
 * Dialog listener whose Continue button reloads the game URL through loadGameUrl(true); Cancel
 * does nothing.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import dialogs.DialogHelper

class OfferConfirmListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        activity.loadGameUrl(true)
    }

    override fun CancelButtonClick() {}
}
