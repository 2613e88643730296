/*
 * Mutable holder gathering one request's values: bundles to check, partner and offer names,
 * headers, config, timestamp and request strings.
 */
package com.galbenia.jazzworld.appmodels.gamepix.request

import com.galbenia.jazzworld.appmodels.gamepix.response.multiplegames.gamerecharge.Bundles
import com.galbenia.jazzworld.data.appmodels.requestheaders.RequestHeadersMSA

/**
 * Every field defaults to null, so readers must null-check.
 */
data class UserStatusAndToken(
    var startTrialPeriod:String? = null,
    var offersToCheck:List<Bundles>?= null,
    var partnerId:String? = null,
    var offerName:String? = null,
    var requestHeaders: RequestHeadersMSA? = null,
    var requestConfig:String? = null,
    var timeStamp:String? = null,
    var requestString:String? = null
)
