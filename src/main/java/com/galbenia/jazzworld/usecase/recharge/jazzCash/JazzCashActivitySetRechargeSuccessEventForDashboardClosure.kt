/*
 * When run as a coroutine block, saves the recharge amount and the balance or bill held before the
 * recharge into the shared RootValues record. The account type picks the prepaid or postpaid form,
 * and an account that is neither leaves the record unchanged.
 */
package com.galbenia.jazzworld.usecase.recharge.jazzCash

import com.galbenia.jazzworld.analytics.RechargeTransactionTypeNames
import com.galbenia.jazzworld.data.manager.DataManager
import app.recharge.result.RechargeSuccessData
import app.util.AppConstants
import app.util.RootValues
import kotlinx.coroutines.CoroutineScope

internal class JazzCashActivitySetRechargeSuccessEventForDashboardClosure internal constructor(private val amount: String)
    : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (DataManager.getInstance().isPrepaid()) {
            // A missing balance at any level becomes an empty string, so the record is still
            // built.
            val prepaidBalanceInfo = DataManager.getInstance().userBalance?.prepaidBalance?.balance
                    ?: ""
            RootValues.getInstance().rechargeSuccessData = RechargeSuccessData(AppConstants.prepaidKey, amount, RechargeTransactionTypeNames.rechargeSource(), previousBalance = prepaidBalanceInfo)
        } else if (DataManager.getInstance().isPostpaid()) {
            val postpaidBalance = DataManager.getInstance().userBalance?.pospaidBill?.totalBill
                    ?: ""
            // Postpaid fills previousBill from the bill total instead of previousBalance.
            RootValues.getInstance().rechargeSuccessData = RechargeSuccessData(AppConstants.postpaidKey, amount, RechargeTransactionTypeNames.rechargeSource(), previousBill = postpaidBalance)
        }
    }
}
