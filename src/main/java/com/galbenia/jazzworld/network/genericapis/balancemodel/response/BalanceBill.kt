/*
 * Pairs a prepaid Balance with a postpaid Bill; neither field is nullable.
 */
package com.galbenia.jazzworld.network.genericapis.balancemodel.response

import com.galbenia.jazzworld.usecase.dashboard.models.response.Bill

data class BalanceBill (
        var prepaid : Balance,
        var postpaid : Bill
        )
