/*
 * Wraps MyAccountResponse in a TypeToken so generic type information survives erasure for Gson
 * parsing.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexUpdateFcmMyAccountResponseType8 : TypeToken<MyAccountResponse?>()
