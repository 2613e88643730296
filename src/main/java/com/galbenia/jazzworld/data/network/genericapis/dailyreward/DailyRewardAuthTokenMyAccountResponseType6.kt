package com.galbenia.jazzworld.data.network.genericapis.dailyreward

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * The empty subclass body is enough; TypeToken reads the type argument from this class
 * declaration.
 */
class DailyRewardAuthTokenMyAccountResponseType6 : TypeToken<MyAccountResponse>()
