/*
 * Continue on the insufficient-balance message shown by SubscribeBundleCallback reloads the game
 * URL via loadGameUrl(true); Cancel does nothing.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import dialogs.DialogHelper

class RechargeConfirmListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        activity.loadGameUrl(true)
    }

    override fun CancelButtonClick() {}
}
