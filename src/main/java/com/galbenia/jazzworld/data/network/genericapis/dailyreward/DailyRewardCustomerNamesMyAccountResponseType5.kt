package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing TypeToken keeps MyAccountResponse as the target type after erasure.
 */
class DailyRewardCustomerNamesMyAccountResponseType5 : TypeToken<MyAccountResponse>()
