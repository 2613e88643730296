package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson needs this token to know the restore streak response type.
 */
class DailyRewardRestoreStreakMyAccountResponseType9 : TypeToken<MyAccountResponse>()
