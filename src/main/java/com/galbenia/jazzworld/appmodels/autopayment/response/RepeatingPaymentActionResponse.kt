/*
 * Holds only the message, result code and execution time returned after a repeating payment
 * action.
 */
package com.galbenia.jazzworld.appmodels.autopayment.response

data class RepeatingPaymentActionResponse(
    val msg: String? = null,
    val resultCode: String? = null,
    val execTime: String? = null
)
