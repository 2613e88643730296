/*
 * Gson TypeToken for MyAccountResponse, which onApiLoadFailed uses to parse a 417 error body.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse
class MyAccountRemoteDataSourceImpOnApiLoadFailedTypeClosure : TypeToken<MyAccountResponse>()
