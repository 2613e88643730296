package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson reads MyAccountResponse from this class's generic superclass.
 */
class DailyRewardRestoreStreakMyAccountResponseType3 : TypeToken<MyAccountResponse>()
