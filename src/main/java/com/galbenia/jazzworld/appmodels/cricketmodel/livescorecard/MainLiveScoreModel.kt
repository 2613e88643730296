package com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard

/**
 * Holds live score details.
 *
 * @param crr: Contains current run rate.
 * @param rrr: Contains required run rate.
 * @param groundTime: Contains ground time.
 * @param batsMan: Contains batsman playing.
 * @param bowlers: Contains who is bowling at its end.
 * @param pShip: Contains current players partnership.
 * @param lBat: Contains lower batsman.
 * @param fow: Contains fall of wicket.
 * @param reviewsRemaining: Contains reviews remaining.
 */
class MainLiveScoreModel(
    val crr: String? = null,
    val rrr: String? = null,
    val groundTime: String? = null,
    val batsMan: String? = null,
    val bowlers: String? = null,
    val pShip: String? = null,
    val lBat: String? = null,
    val fow: String? = null,
    val reviewsRemaining: String? = null
)
