/*
 * Gson type token fixing MyAccountResponse as the target type when a response body is parsed.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType1 : TypeToken<MyAccountResponse?>()
