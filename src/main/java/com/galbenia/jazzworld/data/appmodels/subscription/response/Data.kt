/*
 * Response payload with an untyped postpaid part and a typed prepaid part.
 */
package com.galbenia.jazzworld.data.appmodels.subscription.response

import com.galbenia.jazzworld.usecase.dashboard.models.response.Prepaid

data class Data(
    val postpaid: Any? = null,
    val prepaid: Prepaid? = null
)
