package com.galbenia.jazzworld.data.network.genericapis.melrazo

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * This keeps the generic MyAccountResponse type so Gson can deserialise it.
 */
class MelraZoOfferByNameMyAccountResponseType8 : TypeToken<MyAccountResponse>()
