/*
 * Wraps the list of schedule detail models, which stays null until set.
 */
package com.galbenia.jazzworld.appmodels.autopayment.response

import com.galbenia.jazzworld.appmodels.autopayment.modelclasses.PaymentScheduleDetailModel

data class PaymentScheduleDetailListResponse(
        var scheduleDetail: List<PaymentScheduleDetailModel>? = null
)
