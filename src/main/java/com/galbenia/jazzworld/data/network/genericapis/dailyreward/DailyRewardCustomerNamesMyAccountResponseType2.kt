package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * TypeToken that gives Gson the full MyAccountResponse type for parsing the customer names
 * response.
 */
class DailyRewardCustomerNamesMyAccountResponseType2 : TypeToken<MyAccountResponse>()
