package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson reads MyAccountResponse from this class's generic superclass.
 */
class DailyRewardAuthTokenRepoImplRestoreStreakViaSimosaBalanceInlinedPostRequestDefaultClosure1x4 : TypeToken<MyAccountResponse>()
