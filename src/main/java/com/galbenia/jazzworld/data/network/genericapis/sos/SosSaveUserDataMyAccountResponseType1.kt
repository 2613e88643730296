package com.galbenia.jazzworld.data.network.genericapis.sos

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing keeps MyAccountResponse as a runtime type argument, which plain erasure would
 * otherwise drop.
 */
class SosSaveUserDataMyAccountResponseType1 : TypeToken<MyAccountResponse>()
