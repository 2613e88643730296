/*
 * Gson type token resolving to MyAccountResponse, the same runtime Type that the other tokens here
 * capture.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType8 : TypeToken<MyAccountResponse?>()
