package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson type capture for MyAccountResponse, used when parsing this call's reply.
 */
class FaithSectionDataMyAccountResponseType3 : TypeToken<MyAccountResponse>()
