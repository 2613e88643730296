/*
 * Immutable schedule entry of five nullable String fields, including start time and scheduled
 * date, all defaulting to null.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.matchschedule

data class MatchScheduleModel (
    val teamA: String? = null,
    val teamB: String? = null,
    val odiMatch: String? = null,
    val startTime: String? = null,
    val matchScheduledDate: String? = null

)
