package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Captures MyAccountResponse as a runtime type so Gson can map the JSON body onto it.
 */
class DailyRewardAuthTokenMyAccountResponseType5 : TypeToken<MyAccountResponse>()
