package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * TypeToken subclass keeping MyAccountResponse visible to Gson at runtime.
 */
class FaithStreamingDataMyAccountResponseType8 : TypeToken<MyAccountResponse>()
