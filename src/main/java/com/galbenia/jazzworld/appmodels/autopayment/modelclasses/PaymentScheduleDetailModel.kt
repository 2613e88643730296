/*
 * Holds one payment entry's amount, transaction date, custom-amount flag and status as nullable
 * strings.
 */
package com.galbenia.jazzworld.appmodels.autopayment.modelclasses

data class PaymentScheduleDetailModel(
    var amount: String? = null,
    var transactionDate: String? = null,
    var isCustomAmount: String? = null,
    var paymentStatus: String? = null
)
