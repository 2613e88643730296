package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * TypeToken for MyAccountResponse; it holds no fields of its own.
 */
class FaithStreamingDataMyAccountResponseType2 : TypeToken<MyAccountResponse>()
