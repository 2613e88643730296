/*
 * Holds MyAccountResponse as a reflective Type that Gson uses to map JSON into that class.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType9 : TypeToken<MyAccountResponse?>()
