/*
 * Holds a retry's result code, message and execution time as nullable strings.
 */
package com.galbenia.jazzworld.appmodels.autopayment.response

data class AutoPaymentRetryResponse(
        var resultCode: String? = null,
        var msg: String? = null,
        var execTime: String? = null
)
