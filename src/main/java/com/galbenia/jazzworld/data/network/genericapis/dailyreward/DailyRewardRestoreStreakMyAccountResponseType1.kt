package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Keeps the full MyAccountResponse type, which erasure would otherwise remove.
 */
class DailyRewardRestoreStreakMyAccountResponseType1 : TypeToken<MyAccountResponse>()
