package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson type token for parsing MyAccountResponse bodies.
 */
class DashboardWidgetCarousalMyAccountResponseType5 : TypeToken<MyAccountResponse>()
