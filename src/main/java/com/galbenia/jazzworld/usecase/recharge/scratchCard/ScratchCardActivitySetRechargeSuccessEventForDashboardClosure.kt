package com.galbenia.jazzworld.usecase.recharge.scratchCard

import com.galbenia.jazzworld.analytics.RechargeTransactionTypeNames
import com.galbenia.jazzworld.data.manager.DataManager
import app.recharge.result.RechargeSuccessData
import app.util.AppConstants
import app.util.RootValues
import kotlinx.coroutines.CoroutineScope

// Publishes the current prepaid balance or postpaid bill as a recharge success event for the dashboard
internal class ScratchCardActivitySetRechargeSuccessEventForDashboardClosure : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Prepaid is checked first, so a user flagged as both gets the prepaid event; a user
        // flagged as neither gets no event.
        if (DataManager.getInstance().isPrepaid()) {
            // A missing balance is sent as an empty string rather than null.
            val profileBalance = DataManager.getInstance().userBalance?.prepaidBalance?.balance ?: ""
            RootValues.getInstance().rechargeSuccessData = RechargeSuccessData(AppConstants.prepaidKey, "100", RechargeTransactionTypeNames.rechargeSource(), previousBalance = profileBalance)
        } else if (DataManager.getInstance().isPostpaid()) {
            val postPaidBalance = DataManager.getInstance().userBalance?.pospaidBill?.totalBill ?: ""
            // The postpaid bill goes in previousBill, leaving the prepaid balance at its default.
            RootValues.getInstance().rechargeSuccessData = RechargeSuccessData(AppConstants.postpaidKey, "100", RechargeTransactionTypeNames.rechargeSource(), previousBill = postPaidBalance)
        }
    }
}
