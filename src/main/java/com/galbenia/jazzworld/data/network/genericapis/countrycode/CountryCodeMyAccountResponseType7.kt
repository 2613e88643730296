package com.galbenia.jazzworld.data.network.genericapis.countrycode

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
// Gson type token for MyAccountResponse.
class CountryCodeMyAccountResponseType7 : TypeToken<MyAccountResponse>()
