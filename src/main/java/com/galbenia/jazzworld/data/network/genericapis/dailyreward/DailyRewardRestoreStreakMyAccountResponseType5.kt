package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Type token for [MyAccountResponse]
 * */
class DailyRewardRestoreStreakMyAccountResponseType5 : TypeToken<MyAccountResponse>()
