package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Same TypeToken as its siblings; each call site keeps its own subclass.
 */
class FaithSectionDataMyAccountResponseType2 : TypeToken<MyAccountResponse>()
