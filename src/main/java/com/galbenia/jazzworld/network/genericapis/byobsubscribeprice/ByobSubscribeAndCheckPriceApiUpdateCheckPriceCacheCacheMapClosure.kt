/*
 * Gson type token that reads the stored price map before it is rewritten.
 */
package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class ByobSubscribeAndCheckPriceApiUpdateCheckPriceCacheCacheMapClosure internal constructor() : TypeToken<HashMap<String, Any>>()
