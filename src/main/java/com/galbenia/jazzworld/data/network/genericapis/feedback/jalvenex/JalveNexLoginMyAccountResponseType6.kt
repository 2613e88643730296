/*
 * Supplies Gson with MyAccountResponse as the parse target through the TypeToken superclass type
 * argument.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType6 : TypeToken<MyAccountResponse?>()
