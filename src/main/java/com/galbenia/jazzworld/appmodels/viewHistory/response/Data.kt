package com.galbenia.jazzworld.appmodels.viewHistory.response

import com.galbenia.jazzworld.appmodels.balanceHistory.BalanceHistory

/**
 * The usage history of one period: the balance totals, the summary of every kind, and each kind's
 * own totals and rows (calls, SMS, internet, recharges, offers); offerRechargeHistoryShowOnApp
 * ("true") says whether the offer and recharge kinds are shown.
 */
data class Data(
    val balanceHistory: BalanceHistory? = null,
    val allHistory: AllHistory? = null,
    val callsHistory: CallsHistory? = null,
    val smsHistory: SmsHistory? = null,
    val dataHistory: DataHistory? = null,
    val rechargeHistory: RechargeHistory? = null,
    val offerHistory: OfferHistory? = null,
    val offerRechargeHistoryShowOnApp: String? = null
)
