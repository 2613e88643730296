/*
 * Mutable data holder carrying one optional id string, null unless set.
 */
package com.galbenia.jazzworld.data.appmodels.autopayment.request

data class AutoPaymentRetryRequest constructor(
    var id: String? = null
)
