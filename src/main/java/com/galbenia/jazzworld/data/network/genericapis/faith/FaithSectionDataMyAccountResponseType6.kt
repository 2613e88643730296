package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Anonymous-style TypeToken subclass; the subclassing is what keeps the type argument.
 */
class FaithSectionDataMyAccountResponseType6 : TypeToken<MyAccountResponse>()
