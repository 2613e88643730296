/*
 * Wraps a nullable list of BallModel entries, null by default.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball

data class BallByBallCustom (
    var ballList: List<BallModel>? = null
)
