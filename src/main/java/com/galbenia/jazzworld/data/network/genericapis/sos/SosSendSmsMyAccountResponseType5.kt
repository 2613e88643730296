package com.galbenia.jazzworld.data.network.genericapis.sos

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Captures MyAccountResponse as a runtime type for Gson.
 */
class SosSendSmsMyAccountResponseType5 : TypeToken<MyAccountResponse>()
