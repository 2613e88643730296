/*
 * Gson TypeToken subclass that carries MyAccountResponse as its type at runtime.
 */
package com.galbenia.jazzworld.data.network.genericapis.retun_amount

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class CheckReturnAmountMyAccountResponseType7 : TypeToken<MyAccountResponse>()
