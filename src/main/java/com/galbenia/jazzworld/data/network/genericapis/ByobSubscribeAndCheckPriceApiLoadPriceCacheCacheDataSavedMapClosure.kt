/*
 * Gson type token for a String-to-Any HashMap, used to read the cached price map.
 */
package com.galbenia.jazzworld.data.network.genericapis

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class ByobSubscribeAndCheckPriceApiLoadPriceCacheCacheDataSavedMapClosure internal constructor() : TypeToken<HashMap<String, Any>>()
