/*
 * Gson type token that reads the cached price map as a HashMap of String to Any.
 */
package com.galbenia.jazzworld.network.genericapis.byobsubscribeprice

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class ByobSubscribeAndCheckPriceApiByobCheckPriceAndSubscribeApiCacheDataSavedMapClosure internal constructor() : TypeToken<HashMap<String, Any>>()
