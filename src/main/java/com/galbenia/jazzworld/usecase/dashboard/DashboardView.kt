package com.galbenia.jazzworld.usecase.dashboard

import android.view.View
import android.app.Activity

/**
 * What the legacy home (OldDashboardActivity) and the dashboard layout's buttons ask of the
 * dashboard fragment: results the host receives (a subscription, a reward, linked numbers, a
 * refresh) and the taps on the fragment's header, balance and usage views.
 */
interface DashboardView {
    fun onSubscriptionStateChanged(isSub: Boolean)
    fun onRewardClaimed(isClaimed: Boolean)
    fun onLinkedNumbersChanged(isAfterAddedNumner: Boolean)
    fun onRefreshRequested()
    fun onDashboardReloaded()
    fun refreshDashboardData()
    fun applyIslamicToggleState(mainActivity: Activity)
    fun onHeaderClicked(view: View)
    fun onMyAccountClick(view: View)
    fun onAddNumberClick(view: View)
    fun onRechargeClick(view: View)
    fun onMatchLoaAndPaidClick(view: View)
    fun onBillDetailsClick(view: View)
    fun onUsageDetailsClick(view: View)
    fun onUsageRatesClick(view: View)
    fun openUsageRates(view: View)
}
