package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Carries MyAccountResponse as a type token for Gson.
 */
class DashboardWidgetCarousalMyAccountResponseType3 : TypeToken<MyAccountResponse>()
