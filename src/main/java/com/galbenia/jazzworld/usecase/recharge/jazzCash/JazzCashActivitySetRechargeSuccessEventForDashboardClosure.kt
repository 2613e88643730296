package com.galbenia.jazzworld.usecase.recharge.jazzCash

import com.galbenia.jazzworld.analytics.AnalyticsEvents
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.utils.AppPreferences
import events.DashboardRechargeEvent
import kotlinx.coroutines.CoroutineScope

internal class JazzCashActivitySetRechargeSuccessEventForDashboardClosure internal constructor(private val amount: String)
    : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Prepaid users get their balance recorded, postpaid users their total bill; any other
        // user type stores no event.
        if (DataManager.getInstance().isPrepaid) {
            // An absent balance falls back to an empty string so the event can still be built.
            val prepaidBalanceInfo = DataManager.getInstance().userBalance?.prepaidBalance?.balance
                    ?: ""
            val prepaidEvent = DashboardRechargeEvent(amount, AnalyticsEvents.screenSource, prepaidBalance = prepaidBalanceInfo)
            AppPreferences.getInstance().rechargeEvent = prepaidEvent
        } else if (DataManager.getInstance().isPostpaid) {
            val postpaidBalance = DataManager.getInstance().userBalance?.pospaidBill?.totalBill
                    ?: ""
            val postpaidEvent = DashboardRechargeEvent(amount, AnalyticsEvents.screenSource, postpaidBill = postpaidBalance)
            AppPreferences.getInstance().rechargeEvent = postpaidEvent
        }
    }
}
