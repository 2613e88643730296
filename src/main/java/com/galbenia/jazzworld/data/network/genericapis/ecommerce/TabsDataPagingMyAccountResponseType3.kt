package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing keeps the MyAccountResponse type for Gson.
 */
class TabsDataPagingMyAccountResponseType3 : TypeToken<MyAccountResponse>()
