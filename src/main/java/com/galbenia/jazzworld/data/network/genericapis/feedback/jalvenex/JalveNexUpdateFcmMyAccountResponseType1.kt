/*
 * Gson type token capturing MyAccountResponse, the class a parsed response body is mapped into.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexUpdateFcmMyAccountResponseType1 : TypeToken<MyAccountResponse?>()
