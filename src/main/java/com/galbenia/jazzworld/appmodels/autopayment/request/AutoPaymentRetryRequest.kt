/*
 * Wraps one nullable, mutable id for a retry request, null unless set.
 */
package com.galbenia.jazzworld.appmodels.autopayment.request

data class AutoPaymentRetryRequest(
        var id: String? = null
)
