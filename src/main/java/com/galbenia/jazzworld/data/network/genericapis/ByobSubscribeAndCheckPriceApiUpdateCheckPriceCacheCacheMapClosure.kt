/*
 * Gson type token for a String-to-Any HashMap, used to parse the price map before it is rewritten.
 */
package com.galbenia.jazzworld.data.network.genericapis

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class ByobSubscribeAndCheckPriceApiUpdateCheckPriceCacheCacheMapClosure internal constructor() : TypeToken<HashMap<String, Any>>()
