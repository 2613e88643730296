package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Captures MyAccountResponse for Gson; the faith section reply is parsed as this type.
 */
class FaithSectionDataMyAccountResponseType7 : TypeToken<MyAccountResponse>()
