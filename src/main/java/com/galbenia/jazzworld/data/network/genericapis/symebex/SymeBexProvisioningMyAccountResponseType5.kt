/*
 * Subclasses Gson's TypeToken so its type property yields MyAccountResponse for Gson parsing.
 */
package com.galbenia.jazzworld.data.network.genericapis.symebex

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.myaccount.myaccount.MyAccountResponse

class SymeBexProvisioningMyAccountResponseType5 : TypeToken<MyAccountResponse>()
