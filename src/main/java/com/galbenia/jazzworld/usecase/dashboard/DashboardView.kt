package com.galbenia.jazzworld.usecase.dashboard

import android.view.View
import com.galbenia.jazzworld.usecase.main.MainActivity

/**
 * The legacy dashboard (DashboardFragment) as its host and its layout's buttons see it: the host
 * hands it the results of the screens it opened (linked numbers, subscriptions, rewards, profile)
 * and its refresh button; the layout binds the taps.
 */
interface DashboardView {
    /** A number was linked (true: the switch list opens) or removed. */
    fun onLinkedNumbersChanged(isAfterAddedNumner: Boolean)

    fun onSubscriptionStateChanged(isSub: Boolean)

    fun onRewardClaimed(isClaimed: Boolean)

    /** The user's own linked number was removed: back to the primary account. */
    fun onRefreshRequested()

    /** The header's refresh button. */
    fun refreshDashboardData()

    /** The profile changed: its picture and segments are loaded again. */
    fun onDashboardReloaded()

    fun applyIslamicToggleState(mainActivity: MainActivity)

    fun onHeaderClicked(view: View)

    fun onUsageRatesClick(view: View)

    fun onMyAccountClick(view: View)

    fun openUsageRates(view: View)

    fun onAddNumberClick(view: View)

    fun onUsageDetailsClick(view: View)

    fun onBillDetailsClick(view: View)

    fun onMatchLoaAndPaidClick(view: View)

    fun onRechargeClick(view: View)
}
