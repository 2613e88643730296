/*
 * Subclassing TypeToken records MyAccountResponse in the superclass signature, which Gson reads
 * back at runtime.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexUpdateFcmMyAccountResponseType2 : TypeToken<MyAccountResponse?>()
