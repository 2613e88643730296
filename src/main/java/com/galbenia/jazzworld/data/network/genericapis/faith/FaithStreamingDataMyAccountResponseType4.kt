package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson TypeToken holding MyAccountResponse for this streaming call site.
 */
class FaithStreamingDataMyAccountResponseType4 : TypeToken<MyAccountResponse>()
