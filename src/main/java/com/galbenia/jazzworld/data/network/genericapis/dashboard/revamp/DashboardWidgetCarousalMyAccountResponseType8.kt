package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Captures MyAccountResponse as a reified type token for Gson parsing.
 */
class DashboardWidgetCarousalMyAccountResponseType8 : TypeToken<MyAccountResponse>()
