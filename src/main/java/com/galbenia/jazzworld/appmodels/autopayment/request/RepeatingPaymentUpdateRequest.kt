/*
 * Carries values for updating a repeating payment schedule.
 */
package com.galbenia.jazzworld.appmodels.autopayment.request

/**
 * Every field, even amount and the custom-amount flag, is a nullable String that defaults to null.
 */
data class RepeatingPaymentUpdateRequest(
        var scheduleID: String? = null,
        var amount: String? = null,
        var cardType: String? = null,
        var cardToken: String? = null,
        var scheduleInterval: String? = null,
        var isCustomAmount: String? = null,
        var udf1: String? = null,
        var udf2: String? = null,
        var udf3: String? = null,
        var udf4:  String? = null,
        var udf5:  String? = null
)
