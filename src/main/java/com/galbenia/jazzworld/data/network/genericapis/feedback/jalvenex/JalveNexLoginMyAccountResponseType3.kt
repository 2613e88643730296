/*
 * A TypeToken subclass that hands Gson the nullable MyAccountResponse type at runtime.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType3 : TypeToken<MyAccountResponse?>()
