package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * TypeToken subclass giving Gson the MyAccountResponse type.
 */
class DashboardWidgetCarousalMyAccountResponseType1 : TypeToken<MyAccountResponse>()
