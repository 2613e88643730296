package com.galbenia.jazzworld.usecase.gameswebview

import dialogs.DialogHelper

/**
 * Continue resets the view model state and then asks for the bundle update, marking the status
 * call as coming from the bundle flow.
 */
class BundleUpdateListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        try {
            activity.gameViewModel?.resetState(activity)
            // This flag is set before the request so that whatever handles the bundle response
            // already sees it.
            activity.isStatusApiCalledFromBundleApi = true
            activity.requestGameBundleUpdateApi(activity)
        } catch (ignored: Exception) {
        }
    }

    override fun CancelButtonClick() {}
}
