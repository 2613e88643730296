/*
 * Groups a not-now count, one session configuration and a list of configurations; the
 * session-start flag defaults to false.
 */
package com.galbenia.jazzworld.appmodels.rateus

data class RateUsMain(
    var rateUsNotNow: Int,
    var sessionConfigration: RateUsConfigration,
    var rateUsConfigrationList: List<RateUsConfigration>,
    var isSessionStartConditionMet: Boolean = false
)
