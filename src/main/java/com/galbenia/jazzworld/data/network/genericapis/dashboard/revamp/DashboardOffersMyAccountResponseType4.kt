package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing TypeToken keeps MyAccountResponse as the Gson target type after erasure.
 */
class DashboardOffersMyAccountResponseType4 : TypeToken<MyAccountResponse>()
