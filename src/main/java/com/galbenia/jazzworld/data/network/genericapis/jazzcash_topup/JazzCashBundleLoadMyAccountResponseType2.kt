package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * Another concrete TypeToken subclass, which keeps MyAccountResponse visible to Gson.
 */
class JazzCashBundleLoadMyAccountResponseType2 : TypeToken<MyAccountResponse>()
