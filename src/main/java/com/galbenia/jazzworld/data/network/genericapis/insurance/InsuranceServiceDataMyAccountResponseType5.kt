/*
 * TypeToken subclass whose type argument, MyAccountResponse, survives erasure for Gson to read.
 */
package com.galbenia.jazzworld.data.network.genericapis.insurance

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class InsuranceServiceDataMyAccountResponseType5 : TypeToken<MyAccountResponse>() {}
