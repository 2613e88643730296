package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Carries the MyAccountResponse type for Gson, which a plain class reference cannot do for a
 * generic type.
 */
class DailyRewardCustomerNamesMyAccountResponseType3 : TypeToken<MyAccountResponse>()
