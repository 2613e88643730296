/*
 * Takes the package price from the offer, the balance threshold limit from the AppPreferences
 * dashboard data and the prepaid balance from DataManager, and converts each with
 * Tools.toFloatOrMinusOne. It then compares the three numbers to choose a listener callback. A
 * non-prepaid user, or any value that is missing, goes straight to subscription. Branch order
 * matters: the first branch can subscribe directly on a shortfall when the last balance check is
 * older than CachePolicy.balanceCheckInterval().
 */
package com.galbenia.jazzworld.network.genericapis.symebex

import android.content.Context
import android.view.View
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import cache.CachePolicy

/**
 * Decides, from package price, prepaid balance and balance threshold limit,
 * whether a package is subscribed directly or the user is shown the
 * SymeBex or low-balance dialog.
 */
object SymeBexChecks {

    /**
     * Callbacks chosen by checkSymeBexPackageEligibility; exactly one of them is called per
     * check.
     */
    interface SymeBexPackageSubscription {
        fun requestPackageSubscriptionApi(context: Context, offerObjectGobal: OfferObject, progress_bar: View)
        fun requestPackageSubscriptionApiWithoutProgressbar(context: Context, offerObjectGobal: OfferObject)
        fun showLowBalanceDialog(context: Context)
        fun showSymeBexDialog(context: Context, offerObjectGobal: OfferObject)
    }

    /**
     * progress_bar only picks which subscribe callback runs (non-null uses the progress-bar
     * variant), and isBYOB only turns off the first, time-based branch.
     */
    fun checkSymeBexPackageEligibility(
        context: Context,
        offerDetailsObject: OfferObject,
        listener: SymeBexPackageSubscription,
        progress_bar: View?,
        isBYOB: Boolean = false
    ) {
        // Each value stays null unless its source passes isValidValue, and a single null skips
        // every comparison below.
        var packagePrice: Float? = null
        var limit: Float? = null
        var balance: Float? = null

        if (Tools.isValidValue(offerDetailsObject.price)) {
            packagePrice = Tools.toFloatOrMinusOne(offerDetailsObject.price)
        }
        if (AppPreferences.getInstance().dashboardData != null) {
            if (Tools.isValidValue(AppPreferences.getInstance().dashboardData?.prepaid?.balance?.balanceThresholdLimit)) {
                limit = Tools.toFloatOrMinusOne(AppPreferences.getInstance().dashboardData?.prepaid?.balance?.balanceThresholdLimit)
            }
        }
        if (DataManager.getInstance().userBalance != null && DataManager.getInstance().userBalance?.prepaidBalance != null && Tools.isValidValue(DataManager.getInstance().userBalance?.prepaidBalance?.balance)) {
            balance = Tools.toFloatOrMinusOne(DataManager.getInstance().userBalance?.prepaidBalance?.balance)
        }

        if (DataManager.getInstance().isPrepaid() && packagePrice != null && balance != null && limit != null) {
            // For example, balance 20, price 50 and a last check older than the interval: the
            // package is subscribed despite the shortfall.
            if (!isBYOB && balance < packagePrice && (System.currentTimeMillis() - AppPreferences.getInstance().lastBalanceCheckTime) > CachePolicy.balanceCheckInterval()) {
                if (progress_bar != null) {
                    listener.requestPackageSubscriptionApi(context, offerDetailsObject, progress_bar)
                } else {
                    listener.requestPackageSubscriptionApiWithoutProgressbar(context, offerDetailsObject)
                }
            } else if (packagePrice < limit && packagePrice < balance && limit < balance) {
                if (progress_bar != null) {
                    listener.requestPackageSubscriptionApi(context, offerDetailsObject, progress_bar)
                } else {
                    listener.requestPackageSubscriptionApiWithoutProgressbar(context, offerDetailsObject)
                }
            } else if (packagePrice < limit && packagePrice < balance && limit > balance) {
                if (progress_bar != null) {
                    listener.requestPackageSubscriptionApi(context, offerDetailsObject, progress_bar)
                } else {
                    listener.requestPackageSubscriptionApiWithoutProgressbar(context, offerDetailsObject)
                }
            } else if (packagePrice > limit && packagePrice > balance && balance > limit) {
                listener.showLowBalanceDialog(context)
            } else if (packagePrice > limit && packagePrice > balance && limit > balance) {
                listener.showSymeBexDialog(context, offerDetailsObject)
            } else if (packagePrice < limit && packagePrice > balance && limit > balance) {
                listener.showSymeBexDialog(context, offerDetailsObject)
            } else if (balance < packagePrice) {
                listener.showSymeBexDialog(context, offerDetailsObject)
            } else {
                if (progress_bar != null) {
                    listener.requestPackageSubscriptionApi(context, offerDetailsObject, progress_bar)
                } else {
                    listener.requestPackageSubscriptionApiWithoutProgressbar(context, offerDetailsObject)
                }
            }
        } else {
            // Reached for non-prepaid users or when price, limit or balance is missing.
            if (progress_bar != null) {
                listener.requestPackageSubscriptionApi(context, offerDetailsObject, progress_bar)
            } else {
                listener.requestPackageSubscriptionApiWithoutProgressbar(context, offerDetailsObject)
            }
        }
    }
}
