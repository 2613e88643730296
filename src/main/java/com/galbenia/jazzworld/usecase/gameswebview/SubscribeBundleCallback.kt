/*
 * Turns a bundle chosen in the subscription dialog into a subscribe request. It releases the
 * orientation and copies into an OfferObject each bundle field that passes Tools.isValidValue. For
 * prepaid users it then compares balance with the bundle price, and if the balance is lower it
 * shows an insufficient-balance message instead of subscribing. A bundle with neither product type
 * nor service code only reloads the game. Otherwise loading is flagged, the activity sends the
 * subscribe request, and the subscription popup flag is turned off.
 */
package com.galbenia.jazzworld.usecase.gameswebview

import android.content.pm.ActivityInfo

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.AnalyticsDevice
import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools

import dialogs.DialogHelper

class SubscribeBundleCallback internal constructor(private val activity: GameWebViewActivity) : DialogHelper.SubscriptionListener {
    override fun onBundleSelected(gamesSubscriptionItem: Bundles) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        val offerObj = OfferObject()
        // Each field is copied only when valid, so any field whose bundle value fails the check is
        // left unset on the offer.
        if (Tools.isValidValue(gamesSubscriptionItem.serviceCode)) {
            offerObj.serviceCode = gamesSubscriptionItem.serviceCode
        }
        if (Tools.isValidValue(gamesSubscriptionItem.serviceGroup)) {
            offerObj.serviceGroup = gamesSubscriptionItem.serviceGroup
        }
        if (Tools.isValidValue(gamesSubscriptionItem.discountId)) {
            // discountId fills both productCode here and offerId below.
            offerObj.productCode = gamesSubscriptionItem.discountId
        }
        if (Tools.isValidValue(gamesSubscriptionItem.productName)) {
            offerObj.productName = gamesSubscriptionItem.productName
        }
        if (Tools.isValidValue(gamesSubscriptionItem.productType)) {
            offerObj.productType = gamesSubscriptionItem.productType
        }
        if (Tools.isValidValue(gamesSubscriptionItem.offerNameEn)) {
            offerObj.offerName = gamesSubscriptionItem.offerNameEn
        }
        try {
            if (Tools.isValidValue(gamesSubscriptionItem.priceToCheck)) {
                offerObj.price = gamesSubscriptionItem.priceToCheck
            }
            if (Tools.isValidValue(gamesSubscriptionItem.discountId)) {
                offerObj.offerId = gamesSubscriptionItem.discountId
            }
            // Every offer built here is typed "Data", whatever the bundle's productType.
            offerObj.type = "Data"
        } catch (ignored: Exception) {
        }
        val userData = DataManager.getInstance().getUserData()
        if (userData?.type.equals(AppConstants.prepaidType(), ignoreCase = true)) {
            val prepaidBalance = DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance
            // Both amounts go through Tools.parseAmount. For example, a balance parsing to 50
            // against a price parsing to 75 shows the message and stops, while equal amounts pass.
            // A null balance or price skips the check.
            if (prepaidBalance != null && gamesSubscriptionItem.priceToCheck != null && Tools.parseAmount(DataManager.getInstance().getUserBalance()?.prepaidBalance?.balance) < Tools.parseAmount(gamesSubscriptionItem.priceToCheck)) {
                if (activity.applicationContext != null) {
                    DialogHelper.showMessageDialog(activity, activity.getString(R.string.do_not_have_enough_balance), "0", RechargeConfirmListener(activity), "")
                }
                return
            }
        }
        // This check comes after the balance test, so a prepaid user short on balance gets the
        // message even for a bundle that would only reload the game.
        if (!Tools.isValidValue(offerObj.productType) && !Tools.isValidValue(offerObj.serviceCode)) {
            activity.loadGameUrl(true)
            return
        }
        activity.gameViewModel?.isLoading?.set(true)
        activity.requestSubUnSubScription(offerObj, "subscribe", AnalyticsDevice.source(), gamesSubscriptionItem.offerNameEn, false)
        // Cleared after the request so GameStatusCallback does not show the subscription dialog
        // again.
        activity.isSubscriptionPopupShow = false
    }
}
