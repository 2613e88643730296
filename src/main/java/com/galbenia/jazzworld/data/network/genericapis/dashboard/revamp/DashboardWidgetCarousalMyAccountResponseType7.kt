package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * TypeToken subclass so Gson parses MyAccountResponse with full type information.
 */
class DashboardWidgetCarousalMyAccountResponseType7 : TypeToken<MyAccountResponse>()
