/*
 * Immutable holder that pairs a transaction id with its bundle load result and recharge screen
 * data.
 */
package com.galbenia.jazzworld.data.appmodels.jazz_cash.response

import com.galbenia.jazzworld.data.appmodels.return_amount.JazzCashBundleLoadResponse
import app.recharge.RechargeUiData

/**
 * loadData is nullable but defaults to a fresh instance, so it is null only when null is passed
 * explicitly.
 */
data class DataItem(
    val transactionId: String? = null,
    val loadData: JazzCashBundleLoadResponse? = JazzCashBundleLoadResponse(),
    val rechargeUiData: RechargeUiData = RechargeUiData(),
)
