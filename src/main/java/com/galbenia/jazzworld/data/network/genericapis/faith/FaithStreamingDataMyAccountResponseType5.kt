package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Type capture so Gson builds MyAccountResponse, not a raw map.
 */
class FaithStreamingDataMyAccountResponseType5 : TypeToken<MyAccountResponse>()
