package com.galbenia.jazzworld.data.appmodels.dailyreward.response

import kotlinx.serialization.Serializable

/** The answer to claiming a check-in reward; its callers only log it. */
@Serializable
class DailyRewardClaimCheckInResponse
