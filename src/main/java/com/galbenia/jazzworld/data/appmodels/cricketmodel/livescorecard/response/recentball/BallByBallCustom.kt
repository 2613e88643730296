/*
 * Wraps an optional mutable list of BallModel entries, which stays null until it is assigned.
 */
package com.galbenia.jazzworld.data.appmodels.cricketmodel.livescorecard.response.recentball

import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball.BallModel

data class BallByBallCustom(
    var ballList: MutableList<BallModel>? = null
)
