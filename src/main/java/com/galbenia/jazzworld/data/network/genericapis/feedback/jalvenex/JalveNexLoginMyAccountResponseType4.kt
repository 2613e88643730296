/*
 * Gson token for MyAccountResponse; the Kotlin nullable marker does not appear in the captured
 * Java type.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType4 : TypeToken<MyAccountResponse?>()
