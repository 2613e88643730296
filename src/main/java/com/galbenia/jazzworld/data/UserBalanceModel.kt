/*
 * Pairs a user's prepaid Balance with a postpaid Bill; either may be null.
 */
package com.galbenia.jazzworld.data

import com.galbenia.jazzworld.usecase.dashboard.models.response.Balance
import com.galbenia.jazzworld.usecase.dashboard.models.response.Bill

data class UserBalanceModel(
        var prepaidBalance: Balance?,
        var pospaidBill: Bill?)
