/*
 * Holds read-only, nullable status and label strings for cricket updates, compared by value.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.cricketupdates

data class CricketUpdatesModel(
    val status: String? = null,
    val teamsLabel: String? = null,
    val scoresLabel: String? = null,
    val oversLabel: String? = null
)
