package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Captures MyAccountResponse as a runtime type so Gson can map the JSON response body onto it.
 */
class DailyRewardClaimCheckInMyAccountResponseType8 : TypeToken<MyAccountResponse>()
