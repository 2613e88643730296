package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson reads MyAccountResponse from this token's generic superclass, so the class must stay a
 * subclass.
 */
class DailyRewardCustomerNamesMyAccountResponseType4 : TypeToken<MyAccountResponse>()
