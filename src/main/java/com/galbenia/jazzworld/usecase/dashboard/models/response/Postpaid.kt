package com.galbenia.jazzworld.usecase.dashboard.models.response

/** The postpaid section of the dashboard response: the bill and the cumulative usage. */
data class Postpaid(
    var bill: Bill? = null,
    var cumulativeUsage: CumulativeUsage? = null,
    var completeUsage: CompleteUsage? = null
)
