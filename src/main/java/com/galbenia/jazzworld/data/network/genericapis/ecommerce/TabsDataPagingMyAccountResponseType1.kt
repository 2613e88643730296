package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Keeps the full MyAccountResponse type for Gson by subclassing.
 */
class TabsDataPagingMyAccountResponseType1 : TypeToken<MyAccountResponse>()
