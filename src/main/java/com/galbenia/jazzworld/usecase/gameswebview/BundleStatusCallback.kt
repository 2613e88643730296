/*
 * Handles a bundle picked in a subscription dialog by asking the activity for the user's status
 * with the ENABLE_TRAIL action, sending the bundle's English offer name only when offerInfo's text
 * after "::" passes Tools.isValidValue, and an empty name otherwise.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles
import com.galbenia.jazzworld.utils.Tools
import android.util.Log

import dialogs.DialogHelper

class BundleStatusCallback internal constructor(private val offerInfo: String?, private val activity: GameWebViewActivity) : DialogHelper.SubscriptionListener {

    override fun onBundleSelected(gamesSubscriptionItem: Bundles) {
        // substringAfter returns the whole string when "::" is absent, so "abc" is checked as
        // "abc", and a null offerInfo stays null through the safe call.
        val isOfferNameValid = Tools.isValidValue(offerInfo?.substringAfter("::"))
        try {
            if (isOfferNameValid) {
                activity.requestUserStatusApi(activity.ENABLE_TRAIL, gamesSubscriptionItem.offerNameEn.orEmpty())
            } else {
                activity.requestUserStatusApi(activity.ENABLE_TRAIL, "")
            }
        } catch (e: Exception) {
            Log.e("BundleStatusCallback", "User status request failed", e)
        }
    }
}
