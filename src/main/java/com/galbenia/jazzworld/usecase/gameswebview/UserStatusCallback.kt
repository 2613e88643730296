/*
 * When not blocked, a chosen bundle triggers a user-status request with ENABLE_TRAIL and the
 * bundle's English offer name, or an empty name if it is null. With resetOrientation the
 * two-argument form is used and orientation is released afterwards; otherwise a third argument of
 * 1 is passed and orientation is left as is. Exceptions are swallowed.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import android.content.pm.ActivityInfo

import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles

import dialogs.DialogHelper

class UserStatusCallback internal constructor(private val isBlocked: Boolean, private val resetOrientation: Boolean, private val activity: GameWebViewActivity) : DialogHelper.SubscriptionListener {

    override fun onBundleSelected(gamesSubscriptionItem: Bundles) {
        if (!isBlocked) {
            try {
                if (resetOrientation) {
                    activity.requestUserStatusApi(activity.ENABLE_TRAIL, gamesSubscriptionItem.offerNameEn.orEmpty())
                    // Set after the request, so a request that throws leaves the orientation
                    // unchanged.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                } else {
                    activity.requestUserStatusApi(activity.ENABLE_TRAIL, gamesSubscriptionItem.offerNameEn.orEmpty(), 1)
                }
            } catch (ignored: Exception) {
            }
        }
    }
}
