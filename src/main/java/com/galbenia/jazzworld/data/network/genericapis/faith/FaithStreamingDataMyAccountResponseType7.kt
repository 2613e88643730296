package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Streaming replies are also read as MyAccountResponse through this token.
 */
class FaithStreamingDataMyAccountResponseType7 : TypeToken<MyAccountResponse>()
