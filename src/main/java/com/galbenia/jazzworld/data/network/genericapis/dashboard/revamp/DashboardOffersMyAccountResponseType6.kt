package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing captures MyAccountResponse so Gson can rebuild its type.
 */
class DashboardOffersMyAccountResponseType6 : TypeToken<MyAccountResponse>()
