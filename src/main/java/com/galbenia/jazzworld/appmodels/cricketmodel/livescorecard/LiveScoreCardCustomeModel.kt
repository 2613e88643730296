/*
 * Holds team score details in mutable fields that default to null; only teamReviews is an Int.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard

data class LiveScoreCardCustomeModel(
    var teamName: String? = null,
    var teamRuns: String? = null,
    var teamFullName: String? = null,
    var teamID: String? = null,
    var teamInningsID: String? = null,
    var teamOversPlayed: String? = null,
    var teamReviews: Int? = null
)
