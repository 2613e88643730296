/*
 * Holds only payTo, nullable and defaulting to null, for a detail request.
 */
package com.galbenia.jazzworld.appmodels.autopayment.request

data class RepeatingPaymentDetailRequest(
    var payTo: String? = null
)
