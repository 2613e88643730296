/*
 * On Continue it resets the view model's state, marks the status call as coming from the bundle
 * API, and requests a bundle update; Cancel does nothing.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import android.util.Log
import dialogs.DialogHelper

class BundleUpdateListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        // Saved so that an exception restores the flag rather than leaving it true after a failed
        // request.
        val previousFlag = activity.isStatusApiCalledFromBundleApi
        try {
            activity.gameViewModel?.resetState(activity)
            activity.isStatusApiCalledFromBundleApi = true
            activity.requestGameBundleUpdateApi(activity)
        } catch (e: Exception) {
            activity.isStatusApiCalledFromBundleApi = previousFlag
            Log.e("BundleUpdateListener", "Bundle update request failed", e)
        }
    }

    override fun CancelButtonClick() {}
}
