package com.galbenia.jazzworld.data.network.genericapis.melrazo

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing TypeToken keeps MyAccountResponse readable at runtime so Gson can parse into it.
 */
class MelraZoOfferByNameMyAccountResponseType5: TypeToken<MyAccountResponse>()
