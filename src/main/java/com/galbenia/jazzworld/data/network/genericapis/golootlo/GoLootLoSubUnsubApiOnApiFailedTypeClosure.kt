/*
 * Gson TypeToken subclass that captures the nullable SymeBexResponse type for deserialization.
 */
package com.galbenia.jazzworld.data.network.genericapis.golootlo

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.data.appmodels.symebex.SymeBexResponse

class GoLootLoSubUnsubApiOnApiFailedTypeClosure internal constructor() : TypeToken<SymeBexResponse?>() {
}
