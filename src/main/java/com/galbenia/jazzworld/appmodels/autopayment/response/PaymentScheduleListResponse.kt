/*
 * Holds the payment schedule models in a nullable list that defaults to null.
 */
package com.galbenia.jazzworld.appmodels.autopayment.response

import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleModel

data class PaymentScheduleListResponse(
        var schedules: List<PaymentScheduleModel>? = null
)
