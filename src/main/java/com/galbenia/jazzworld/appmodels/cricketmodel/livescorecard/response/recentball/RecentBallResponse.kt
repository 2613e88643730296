/*
 * Mutable response holder; all three fields, including the BallModel and OvsItem lists, are
 * nullable and default to null.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball

data class RecentBallResponse(
    var rb: List<BallModel>? = null,
    var tst : String?   = null,
    var ovs : List<OvsItem>? = null
  )
