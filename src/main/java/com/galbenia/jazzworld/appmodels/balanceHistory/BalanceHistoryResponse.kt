/*
 * Carries a balance history reply whose fields all default to null.
 */
package com.galbenia.jazzworld.appmodels.balanceHistory

data class BalanceHistoryResponse(
        val msg: String? = null,
        val data: Data? = null,
        val resultCode: String? = null,
        val execTime: String? = null


)
