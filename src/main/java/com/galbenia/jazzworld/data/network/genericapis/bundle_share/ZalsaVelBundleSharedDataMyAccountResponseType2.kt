/*
 * Wraps MyAccountResponse in a Gson TypeToken subclass, keeping its full generic type available at
 * runtime.
 */
package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class ZalsaVelBundleSharedDataMyAccountResponseType2 : TypeToken<MyAccountResponse>()
