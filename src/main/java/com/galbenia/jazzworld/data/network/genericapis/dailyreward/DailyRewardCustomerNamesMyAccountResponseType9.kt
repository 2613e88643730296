package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson reads the generic type argument from this subclass's declaration.
 */
class DailyRewardCustomerNamesMyAccountResponseType9 : TypeToken<MyAccountResponse>()
