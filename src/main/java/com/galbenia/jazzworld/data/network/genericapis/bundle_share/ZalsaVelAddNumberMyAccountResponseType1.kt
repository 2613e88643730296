/*
 * Captures MyAccountResponse in a Gson TypeToken so its full type stays readable at runtime.
 */
package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class ZalsaVelAddNumberMyAccountResponseType1 : TypeToken<MyAccountResponse>()
