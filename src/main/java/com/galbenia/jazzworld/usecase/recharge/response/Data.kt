/*
 * Holds a response payload: an authorization flag, a list of amounts and two limits, all nullable
 * and defaulting to null.
 */
package com.galbenia.jazzworld.usecase.recharge.response

data class Data(
        val isAuthorized: String? =null,
        val quickAmounts: List<String>?= null,
        val maxLimit: String?=null,
        val minLimit: String?=null
)
