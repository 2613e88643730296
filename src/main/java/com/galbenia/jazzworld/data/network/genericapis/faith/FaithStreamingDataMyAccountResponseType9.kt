package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson type capture used when parsing the streaming response.
 */
class FaithStreamingDataMyAccountResponseType9 : TypeToken<MyAccountResponse>()
