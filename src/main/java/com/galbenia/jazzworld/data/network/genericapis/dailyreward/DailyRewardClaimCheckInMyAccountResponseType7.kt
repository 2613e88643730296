package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing TypeToken keeps MyAccountResponse visible at runtime, which Gson needs because
 * generic type arguments are erased.
 */
class DailyRewardClaimCheckInMyAccountResponseType7 : TypeToken<MyAccountResponse>()
