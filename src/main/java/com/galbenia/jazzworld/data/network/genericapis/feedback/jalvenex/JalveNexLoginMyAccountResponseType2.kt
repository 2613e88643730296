/*
 * Subclassing TypeToken keeps MyAccountResponse in the class signature, where Gson reads it at
 * runtime.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType2 : TypeToken<MyAccountResponse?>()
