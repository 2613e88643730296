/*
 * Holds one past cricket match's venue and date, both teams, their scores and the winning margin,
 * all as nullable text.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.previousmatches

data class PreviousMatchesModel(
        val currentMatchDestinationAndDate: String? = null,
        val firstTeam: String? = null,
        val secondTeam: String? = null,
        val teamAScore: String? = null,
        val teamBScore: String? = null,
        val teamWonByRuns: String? = null
)
