package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Gson type token for [MyAccountResponse].
 */
class ECommerceFavUnFavWidgetMyAccountResponseType7 : TypeToken<MyAccountResponse>()
