package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Lets Gson parse the restore streak response as MyAccountResponse.
 */
class DailyRewardRestoreStreakMyAccountResponseType4 : TypeToken<MyAccountResponse>()
