/*
 * TypeToken subclass whose getType() yields MyAccountResponse, for use wherever Gson needs a Type
 * object.
 */
package com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class JalveNexLoginMyAccountResponseType5 : TypeToken<MyAccountResponse?>()
