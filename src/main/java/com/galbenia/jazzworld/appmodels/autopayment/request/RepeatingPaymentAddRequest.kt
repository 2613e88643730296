/*
 * Groups the twelve values of a repeating-payment add request, each a nullable, mutable String
 * that defaults to null.
 */
package com.galbenia.jazzworld.appmodels.autopayment.request

data class RepeatingPaymentAddRequest(
    var payTo: String? = null,
    var amount: String? = null,
    var cardType: String? = null,
    var cardToken: String? = null,
    var paymentKey: String? = null,
    var scheduleInterval: String? = null,
    var isCustomAmount: String? = null,
    var udf1: String? = null,
    var udf2: String? = null,
    var udf3: String? = null,
    var udf4: String? = null,
    var udf5: String? = null
)
