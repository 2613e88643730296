/*
 * Subclasses Gson's TypeToken so its type property yields MyAccountResponse for JSON
 * deserialization.
 */
package com.galbenia.jazzworld.data.network.genericapis.jazzcash_topup

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JazzCashBundleLoadMyAccountResponseType6 : TypeToken<MyAccountResponse>()
