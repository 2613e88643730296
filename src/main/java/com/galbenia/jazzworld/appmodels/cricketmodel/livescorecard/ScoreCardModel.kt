package com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard

/**
 * To store score details of batsman
 *
 * @param batsMen: Contains batsman playing.
 * @param runs: Contains runs scored.
 * @param balls: Contains balls faced.
 * @param maiden: Contains maidens.
 * @param fours: Contains fours hit.
 * @param sixes: Contains sixes hit.
 * @param strikeRate: Contains strike rate.
 * @param howOut: Contains how the batsman got out.
 */
class ScoreCardModel(
    val batsMen: String? = null,
    val runs: String? = null,
    val balls: String? = null,
    val maiden: String? = null,
    val fours: String? = null,
    val sixes: String? = null,
    val strikeRate: String? = null,
    val howOut: String? = null
)
