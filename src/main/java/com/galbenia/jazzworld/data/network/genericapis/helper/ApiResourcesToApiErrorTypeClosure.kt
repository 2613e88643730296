/*
 * Subclassing Gson's TypeToken records MyAccountResponse as a runtime Type that Gson can use for
 * parsing.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class ApiResourcesToApiErrorTypeClosure: TypeToken<MyAccountResponse>()
