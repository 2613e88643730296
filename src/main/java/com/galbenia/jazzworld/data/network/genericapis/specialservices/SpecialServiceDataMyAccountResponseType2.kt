/*
 * Captures MyAccountResponse as a Gson runtime Type through the TypeToken superclass, for
 * deserializing JSON.
 */
package com.galbenia.jazzworld.data.network.genericapis.specialservices

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class SpecialServiceDataMyAccountResponseType2 : TypeToken<MyAccountResponse>()
