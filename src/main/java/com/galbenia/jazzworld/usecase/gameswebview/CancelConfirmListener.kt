/*
 * Dialog listener whose Cancel button reloads the game URL through loadGameUrl(true); Continue
 * does nothing.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import dialogs.DialogHelper

class CancelConfirmListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {
        activity.loadGameUrl(true)
    }

    override fun ContinueButtonClick() {}
}
