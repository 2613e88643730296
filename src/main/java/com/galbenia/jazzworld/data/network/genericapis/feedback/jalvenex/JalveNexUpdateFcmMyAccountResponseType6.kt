/*
 * Captures MyAccountResponse as a reflective Type so Gson can build that class from JSON text.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexUpdateFcmMyAccountResponseType6 : TypeToken<MyAccountResponse?>()
