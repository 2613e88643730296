/*
 * Response envelope whose data holds the schedule detail list; only data is mutable.
 */
package com.galbenia.jazzworld.appmodels.autopayment.response

data class PaymentScheduleDetailResponse(
    val msg: String? = null,
    var data: PaymentScheduleDetailListResponse? = null,
    val resultCode: String? = null,
    val execTime: String? = null
)
