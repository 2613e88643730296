package com.galbenia.jazzworld.data.appmodels.dailyreward.request

import com.galbenia.jazzworld.data.network.genericapis.helper.AbstractBaseRequest
import kotlinx.serialization.Serializable

/** Asks the backend for the rewards API's tokens; the signed-in session names the customer. */
@Serializable
class DailyRewardAuthTokenRequest : AbstractBaseRequest()
