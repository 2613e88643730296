package com.galbenia.jazzworld.usecase.dashboard.models.response

/** The prepaid section of the dashboard response: the balance and the cumulative usage. */
data class Prepaid(
    var balance: Balance? = null,
    var cumulativeUsage: CumulativeUsage? = null,
    var completeUsage: CompleteUsage? = null
)
