/*
 * Gson type token for ByobCheckPriceSubscribeResponse, used by apiFailureMsa to parse the body of
 * a 417 error.
 */
package com.galbenia.jazzworld.data.network.genericapis

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.network.genericapis.byobsubscribeprice.response.ByobCheckPriceSubscribeResponse

class ByobSubscribeAndCheckPriceApiApiFailureMsaTypeClosure internal constructor() : TypeToken<ByobCheckPriceSubscribeResponse>()
