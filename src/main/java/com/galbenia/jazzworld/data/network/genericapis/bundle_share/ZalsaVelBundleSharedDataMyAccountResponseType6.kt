package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

// Gson type token for MyAccountResponse.
class ZalsaVelBundleSharedDataMyAccountResponseType6 : TypeToken<MyAccountResponse>()
