package com.galbenia.jazzworld.data.network.genericapis.sos

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * A TypeToken subclass, so Gson can read the MyAccountResponse type at runtime.
 */
class SosSendSmsMyAccountResponseType3 : TypeToken<MyAccountResponse>()
