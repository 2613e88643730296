package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Captures MyAccountResponse for streaming-data deserialization.
 */
class FaithStreamingDataMyAccountResponseType1 : TypeToken<MyAccountResponse>()
