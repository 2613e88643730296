/*
 * Holds a transaction id, remaining balance and receiver name as nullable strings.
 */
package com.galbenia.jazzworld.appmodels.pelvino

data class PelviNoModel(
        var transactionId: String? = null,
        var reaminingBalance: String? = null,
        var receiverName:String? = null
)
