/*
 * Pairs an optional rates value with an optional consumption value; both default to null.
 */
package com.galbenia.jazzworld.usecase.dashboard.models.response

data class CompleteUsage(
    val rates: Rates? = null,
    val consumption: Consumption? = null
)
