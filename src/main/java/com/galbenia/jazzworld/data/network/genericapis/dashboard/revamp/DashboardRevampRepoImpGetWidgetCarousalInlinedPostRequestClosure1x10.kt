package com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * TypeToken subclass so Gson parses MyAccountResponse with full type information.
 */
class DashboardRevampRepoImpGetWidgetCarousalInlinedPostRequestClosure1x10 : TypeToken<MyAccountResponse>()
