/*
 * Mutable data holder carrying one optional payTo string, null unless set.
 */
package com.galbenia.jazzworld.data.appmodels.autopayment.request

data class RepeatingPaymentDetailRequest constructor(
    var payTo: String? = null
)
