package com.galbenia.jazzworld.data.network.genericapis.faith

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

/**
 * TypeToken for MyAccountResponse, matching the other closures in this request.
 */
class FaithSectionDataMyAccountResponseType8 : TypeToken<MyAccountResponse>()
