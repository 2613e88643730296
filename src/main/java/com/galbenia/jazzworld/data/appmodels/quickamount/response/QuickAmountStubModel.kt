package com.galbenia.jazzworld.data.appmodels.quickamount.response

import com.galbenia.jazzworld.network.genericapis.quickamount.response.Data

/**
 * The quick amounts that remote configuration delivers for safe mode ("stubAPIQuickAmounts"), one
 * set for each use case the quick-amount source serves.
 */
data class QuickAmountStubModel(
    val creditCardQuickAmounts: Data? = null,
    val jazzCashQuickAmounts: Data? = null,
    val depositQuickAmounts: Data? = null,
    val pelviNoQuickAmounts: Data? = null
)
