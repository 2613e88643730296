package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing TypeToken keeps the MyAccountResponse type at runtime, since Gson cannot see erased
 * generic type arguments.
 */
class DailyRewardAuthTokenMyAccountResponseType1 : TypeToken<MyAccountResponse>()
