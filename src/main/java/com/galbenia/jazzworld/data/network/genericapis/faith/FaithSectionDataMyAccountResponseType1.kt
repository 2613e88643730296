package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson TypeToken subclass that keeps the MyAccountResponse type at runtime for deserialization.
 */
class FaithSectionDataMyAccountResponseType1 : TypeToken<MyAccountResponse>()
