package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing keeps the generic argument that erasure would otherwise drop.
 */
class FaithStreamingDataMyAccountResponseType3 : TypeToken<MyAccountResponse>()
