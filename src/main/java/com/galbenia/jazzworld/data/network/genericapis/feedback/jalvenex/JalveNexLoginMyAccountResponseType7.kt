/*
 * Captures the same type as the nullable variants: Kotlin nullability is erased, so Gson sees
 * plain MyAccountResponse.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType7 : TypeToken<MyAccountResponse>()
