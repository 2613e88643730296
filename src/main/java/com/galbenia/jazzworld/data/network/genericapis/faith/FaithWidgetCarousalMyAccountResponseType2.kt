package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Subclassing keeps MyAccountResponse available to Gson despite generic type erasure.
 */
class FaithWidgetCarousalMyAccountResponseType2:TypeToken<MyAccountResponse>()
