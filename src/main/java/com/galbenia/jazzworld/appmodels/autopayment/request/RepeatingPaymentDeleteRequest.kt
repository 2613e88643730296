/*
 * Carries the schedule ID, card token and correlation ID for a delete request, each nullable.
 */
package com.galbenia.jazzworld.appmodels.autopayment.request

data class RepeatingPaymentDeleteRequest(
        var scheduleID: String? = null,
        var cardToken: String? = null,
        var correlationId: String? = null
)
