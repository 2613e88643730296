/*
 * Releases the activity's locked screen orientation when either dialog button is pressed. Cancel
 * also reloads the game first if the user's current status equals the active key, ignoring case.
 * Any exception in either handler is swallowed.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import android.content.pm.ActivityInfo

import com.galbenia.jazzworld.utils.AppConstants

import dialogs.DialogHelper

class OrientationResetListener internal constructor(private val activity: GameWebViewActivity) : DialogHelper.DialogButtonListener {
    override fun ContinueButtonClick() {
        try {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ignored: Exception) {
        }
    }

    override fun CancelButtonClick() {
        try {
            // The reload runs before the orientation reset, so if loadGameUrl throws, the catch
            // skips the reset as well.
            if (activity.currentUserStatus.equals(AppConstants.GameStatusKeys.activeStatus(), ignoreCase = true)) {
                activity.loadGameUrl(true)
            }
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } catch (ignored: Exception) {
        }
    }
}
