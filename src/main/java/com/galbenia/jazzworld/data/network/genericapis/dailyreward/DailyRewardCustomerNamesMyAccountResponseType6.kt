package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Tells Gson which type to build from the customer names response body.
 */
class DailyRewardCustomerNamesMyAccountResponseType6 : TypeToken<MyAccountResponse>()
