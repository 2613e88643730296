/*
 * Gson type token naming MyAccountResponse as the class that JSON response bodies are decoded
 * into.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexUpdateFcmMyAccountResponseType9 : TypeToken<MyAccountResponse?>()
