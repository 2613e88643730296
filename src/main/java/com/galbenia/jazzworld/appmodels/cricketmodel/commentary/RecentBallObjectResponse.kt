/*
 * Bundles a list of BallModel entries, a tst string and one OvsItem.
 */
package com.galbenia.jazzworld.appmodels.cricketmodel.commentary

import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball.BallModel
import com.galbenia.jazzworld.appmodels.cricketmodel.livescorecard.response.recentball.OvsItem

/**
 * Every property is a nullable var defaulting to null, so any of them can be set or replaced after
 * construction.
 */
data class RecentBallObjectResponse(
		var rb: List<BallModel>?=null,
		var tst: String?=null,
		var ovs: OvsItem?=null
				   )
