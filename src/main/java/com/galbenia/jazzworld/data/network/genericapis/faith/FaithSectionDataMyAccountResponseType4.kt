package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * TypeToken capturing MyAccountResponse so Gson can see the generic type after erasure.
 */
class FaithSectionDataMyAccountResponseType4 : TypeToken<MyAccountResponse>()
