package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson generic type capture; it must subclass TypeToken so the type argument survives.
 */
class FaithSectionDataMyAccountResponseType9 : TypeToken<MyAccountResponse>()
