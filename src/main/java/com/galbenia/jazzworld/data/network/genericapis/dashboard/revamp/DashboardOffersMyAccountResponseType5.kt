package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson reads MyAccountResponse through this anonymous-style subclass of TypeToken.
 */
class DashboardOffersMyAccountResponseType5 : TypeToken<MyAccountResponse>()
