/*
 * Holds total and current counts for prepaid and postpaid, tagged with a user case string.
 */
package com.galbenia.jazzworld.appmodels.rateus

data class RateUsConfigration(
    var prepaidTotalCount: Int,
    var prepaidCurrentCount: Int,
    var postpaidTotalCount: Int,
    var postpaidCurrentCount: Int,
    var userCase: String
)
