package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Token Gson uses to parse the body into MyAccountResponse.
 */
class DailyRewardCustomerNamesMyAccountResponseType8 : TypeToken<MyAccountResponse>()
