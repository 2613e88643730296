package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Type token so Gson can recover the generic MyAccountResponse type at runtime.
 */
class DashboardOffersMyAccountResponseType1 : TypeToken<MyAccountResponse>()
