package com.galbenia.jazzworld.data.network.genericapis.sos

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing Gson's TypeToken keeps the generic type MyAccountResponse available at runtime for
 * parsing.
 */
class SosSendSmsMyAccountResponseType2 : TypeToken<MyAccountResponse>()
