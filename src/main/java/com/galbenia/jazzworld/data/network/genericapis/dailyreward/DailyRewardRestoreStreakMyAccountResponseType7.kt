package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * The restore streak response is parsed as MyAccountResponse through this type token.
 */
class DailyRewardRestoreStreakMyAccountResponseType7 : TypeToken<MyAccountResponse>()
