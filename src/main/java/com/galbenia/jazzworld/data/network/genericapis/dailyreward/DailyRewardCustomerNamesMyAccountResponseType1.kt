package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * The TypeToken keeps the generic type MyAccountResponse at runtime, which Gson needs to parse the
 * body.
 */
class DailyRewardCustomerNamesMyAccountResponseType1 : TypeToken<MyAccountResponse>()
