package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * MyAccountResponse TypeToken, matching the sibling streaming tokens.
 */
class FaithStreamingDataMyAccountResponseType6 : TypeToken<MyAccountResponse>()
