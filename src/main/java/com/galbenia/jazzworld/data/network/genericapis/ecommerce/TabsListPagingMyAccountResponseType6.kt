package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Keeps the generic MyAccountResponse type for Gson at runtime.
 */
class TabsListPagingMyAccountResponseType6 : TypeToken<MyAccountResponse>()
