package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * The MyAccountResponse type has to be kept in a subclass for Gson to use it at runtime.
 */
class DailyRewardCustomerNamesMyAccountResponseType7 : TypeToken<MyAccountResponse>()
