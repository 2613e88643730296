package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Keeps the full MyAccountResponse type for Gson by subclassing.
 */
class TabsDataPagingSourceLoadInlinedPostRequestDefaultClosure1x2 : TypeToken<MyAccountResponse>()
