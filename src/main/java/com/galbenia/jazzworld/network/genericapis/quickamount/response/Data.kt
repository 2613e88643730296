/*
 * Holds quick-amount lists, prepaid and postpaid limits and tax charges as nullable strings.
 */
package com.galbenia.jazzworld.network.genericapis.quickamount.response

/**
 * Each property defaults to null and the limits are strings, so callers must null-check and parse
 * them.
 */
data class Data (
    val isAuthorized : String? = null,
    val quickAmounts : List<String?>? = null,
    val quickAmountspostpaid : List<String?>? = null,
    val maxLimit : String? = null,
    val minLimit : String? = null,
    val minLimitPrepaid : String? = null,
    val minLimitPostpaid : String? = null,
    val maxLimitPostpaid : String? = null,
    val maxLimitPrepaid : String? = null,
    val taxCharges : String? = null
)
