/*
 * Holds the reply for a payment schedule: message, result code, execution time, the schedule list,
 * and quick amounts. Both `data` and `quickAmountsMainResponse` can be reassigned after
 * construction.
 */
package com.galbenia.jazzworld.appmodels.autopayment.response

import com.galbenia.jazzworld.network.genericapis.quickamount.response.QuickAmountResponse

data class PaymentScheduleResponse(
    val msg: String? = null,
    var data: PaymentScheduleListResponse? = null,
    var quickAmountsMainResponse: QuickAmountResponse? = null,
    val resultCode: String? = null,
    val execTime: String? = null
)
