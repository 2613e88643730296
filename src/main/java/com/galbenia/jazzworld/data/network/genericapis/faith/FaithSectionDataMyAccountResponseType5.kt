package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson type holder for MyAccountResponse; it has no state of its own.
 */
class FaithSectionDataMyAccountResponseType5 : TypeToken<MyAccountResponse>()
