package com.galbenia.jazzworld.data.network.genericapis.ecommerce

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Anonymous TypeToken subclass, so Gson can read the generic MyAccountResponse type.
 */
class ECommerceFavUnFavWidgetMyAccountResponseType4 : TypeToken<MyAccountResponse>() {

}
