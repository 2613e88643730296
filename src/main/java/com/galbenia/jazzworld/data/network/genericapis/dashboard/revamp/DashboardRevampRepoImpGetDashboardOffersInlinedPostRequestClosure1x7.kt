package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson reads MyAccountResponse through this anonymous-style subclass of TypeToken.
 */
class DashboardRevampRepoImpGetDashboardOffersInlinedPostRequestClosure1x7 : TypeToken<MyAccountResponse>()
